/*
 * Base for value tests: subclasses supply test, each instance reports the shared 32-bit type, and
 * asFilter returns the object itself.
 */
package server;

public abstract class AbstractPredicate extends PredicateBase
{

    public abstract boolean test(Value value);

    public VariantType getBits()
    {
        return defaultBits;
    }

    public AbstractPredicate asFilter()
    {
        return this;
    }

    /**
     * Static initializers run in text order, so this instance is built before the static block
     * assigns defaultBits.
     */
    public static final AbstractPredicate INSTANCE = new TrueExpression();
    public static final VariantType defaultBits;

    static 
    {
        defaultBits = new VariantType(32);
    }
}
