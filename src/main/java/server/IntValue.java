/*
 * Wraps one int. It widens the int for asDouble and asLong, and boxes it for asJava. writeBody
 * writes it as four bytes.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Whole-number value in int range.
 */
public class IntValue extends NumericValue {
    /**
     * The reader for type id 43.
     */
    public static final VariantType TYPE = new IntValueReader(43);

    private final int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean sameValue(Value other) {
        // Compares as a number through double, so 3 matches any numeric value whose asDouble is
        // 3.0, whatever its type.
        return other.isNumber() && other.asDouble() == value;
    }

    @Override
    public int hashCode() {
        // The hash is the int itself.
        return value;
    }

    @Override
    public double asDouble() {
        return value;
    }

    @Override
    public int asInt() {
        return value;
    }

    @Override
    public long asLong() {
        return value;
    }

    @Override
    public Object asJava() {
        return Integer.valueOf(value);
    }

    @Override
    public String asString() {
        return Integer.toString(value);
    }

    @Override
    protected void writeBody(DataOutput out) throws IOException {
        out.writeInt(value);
    }
}
