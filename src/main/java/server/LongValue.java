/*
 * Wraps a long as a NumericValue of type id 45. It converts to int, double, a Java Long and
 * decimal text, and writeBody writes it as the eight bytes of writeLong.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Whole-number value beyond the small-number cache.
 */
public class LongValue extends NumericValue {
    public static final VariantType TYPE = new LongValueReader(45);

    private final long value;

    public LongValue(long value) {
        this.value = value;
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean sameValue(Value other) {
        // Equality needs both the long and the double forms to match. A number whose double form
        // is 3.5 therefore never equals LongValue 3, even if its long form is 3.
        return other.isNumber() && other.asLong() == value && other.asDouble() == value;
    }

    @Override
    public int hashCode() {
        // Folds the high and low halves together, as Long.hashCode does.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public double asDouble() {
        return value;
    }

    @Override
    public int asInt() {
        // Only the low 32 bits are kept, so 4294967297 (2^32 + 1) gives 1.
        return (int) value;
    }

    @Override
    public long asLong() {
        return value;
    }

    @Override
    public Object asJava() {
        return Long.valueOf(value);
    }

    @Override
    public String asString() {
        return Long.toString(value);
    }

    @Override
    protected void writeBody(DataOutput out) throws IOException {
        out.writeLong(value);
    }
}
