/*
 * Value whose equality is identity: sameValue matches only the same object, every instance hashes
 * to 0, wrap returns its argument unchanged, and the type is the shared TYPE.
 */
package server;

public class AbstractValue extends IdentityKey
{

    public AbstractValue()
    {
    }

    public VariantType getType()
    {
        return TYPE;
    }

    public Value wrap(Value value)
    {
        return value;
    }

    public int hashCode()
    {
        return 0;
    }

    public boolean sameValue(Value value)
    {
        return this == value;
    }

    public static final VariantType TYPE;
    public static final Value NULL_VALUE = new PermissiveRule();

    static 
    {
        TYPE = new VariantType(188);
    }


}
