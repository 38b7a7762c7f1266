/*
 * An interned empty string that always reports itself as undefined and constant, hashes to 1 and
 * writes no bytes. Compared values rank 0 when undefined and -1 otherwise, and compareTo returns
 * that rank directly.
 */
package server;

import java.io.DataOutput;

public class NullStringValue extends InternedString
{
    public NullStringValue()
    {
        super("");
    }

    public static final VariantType TYPE = new NullInfoFactory(145);

    @Override
    public int rankOf(Value value)
    {
        assert value != null;
        // Undefined values give 0 and all others -1, so this value orders before every defined
        // value.
        if (value.isUndefined()) {
            return 0;
        }
        return -1;
    }

    @Override
    public boolean isEmptyValue(Value value)
    {
        assert value != null;
        return value.isUndefined();
    }

    @Override
    public VariantType getType()
    {
        return TYPE;
    }

    @Override
    public boolean isUndefined()
    {
        return true;
    }

    @Override
    public Value getNullValue(Value value)
    {
        return Value.UNDEFINED;
    }

    @Override
    public int hashCode()
    {
        return 1;
    }

    @Override
    public boolean isConstant()
    {
        return true;
    }

    @Override
    protected void writeTo(DataOutput stream)
    {
    }

    @Override
    public int compareTo(Object value)
    {
        // Casts without checking, so a non-Value argument throws ClassCastException.
        return rankOf((Value)value);
    }
}
