/*
 * An abstract two-way transformation of values. encode and decode wrap the subclass hooks doEncode
 * and doDecode, assert that the argument and the result are non-null, and rethrow any exception as
 * an IllegalArgumentException with the original as its cause. getDefault returns
 * IdentityOperator.INSTANCE.
 */
package server;

public abstract class Codec extends AbstractValue {
    public static final VariantType TYPE = new VariantType(125);

    public static Codec getDefault() {
        return IdentityOperator.INSTANCE;
    }
    
    public Value encode(Value value) {
        assert value != null : "argument of transformation cant be null";
        try {
            Value result = doEncode(value);
            assert result != null : "result of transformation cant be null";
            return result;
        } catch (Exception e) {
            // Callers only need to catch IllegalArgumentException, because any exception from the
            // hook arrives as that type.
            throw new IllegalArgumentException(e);
        }
    }

    public Value decode(Value value) {
        assert value != null : "argument of transformation cant be null";
        try {
            Value result = doDecode(value);
            assert result != null : "result of transformation cant be null";
            return result;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected abstract Value doEncode(Value value);

    protected abstract Value doDecode(Value value);

    @Override
    public VariantType getType() {
        return TYPE;
    }
}
