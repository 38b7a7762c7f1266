/*
 * Holds one double as a number value; the body is the eight bytes of writeDouble, read back
 * through the DoubleValueReader type.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Number with a fractional part (or outside long range).
 */
public class NumberValue extends NumericValue {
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
        // Any number with an equal double matches, whatever its class; Double.compare counts NaN
        // equal to NaN but 0.0 unequal to -0.0.
        return other.isNumber() && Double.compare(other.asDouble(), value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public double asDouble() {
        return value;
    }

    @Override
    public int asInt() {
        // The cast truncates toward zero and clamps to the int range: 2.9 gives 2, -2.9 gives -2,
        // and NaN gives 0.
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
