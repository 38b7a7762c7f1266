package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Number with a fractional part (or outside long range).
 */
public class NumberValue extends Value {
    public static final VariantType TYPE = new DoubleValueReader(41);

    private final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean sameValue(Value other) {
        return other.isNumber() && Double.compare(other.asDouble(), value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public int compareTo(Object other) {
        return Double.compare(value, ((Value) other).asDouble());
    }

    @Override
    public boolean isTruthy() {
        return value != 0;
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
    public boolean isInteger() {
        return value != 0;
    }

    @Override
    public double asDouble() {
        return value;
    }

    @Override
    public int asInt() {
        return (int) value;
    }

    @Override
    public long asLong() {
        return (long) value;
    }

    @Override
    public Object asJava() {
        return Double.valueOf(value);
    }

    @Override
    public String asString() {
        return Double.toString(value);
    }

    @Override
    protected void writeBody(DataOutput out) throws IOException {
        out.writeDouble(value);
    }
}
