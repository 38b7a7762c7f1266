package server;

/**
 * Base of the number values: comparison and the flags they share, from asDouble().
 */
public abstract class NumericValue extends Value {

    @Override
    public int compareTo(Object other) {
        return Double.compare(asDouble(), ((Value) other).asDouble());
    }

    @Override
    public boolean isTruthy() {
        return asDouble() != 0;
    }

    /** isEmpty: a number is never empty. */
    @Override
    public Value toEmptyFlag() {
        return Value.FALSE;
    }

    @Override
    public boolean isFinite() {
        return true;
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public boolean isSerializable() {
        return true;
    }

    @Override
    public boolean asBoolean() {
        return asDouble() != 0;
    }
}
