/*
 * Reads a RangeCondition body as two values in stream order, lower then upper; the flags byte is
 * not used.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads a RangeCondition: its lower and upper values.
 */
final class NumberedVariantType extends VariantType {
    NumberedVariantType(int id) {
        super(id);
    }

    @Override
    protected Value readValue(DataInput in, byte flags) throws IOException {
        final Value lower = Value.read(in);
        return new RangeCondition(lower, Value.read(in));
    }
}
