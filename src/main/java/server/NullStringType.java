package server;

import java.io.DataInput;

/**
 * Reads the NULL value, which has no body.
 */
final class NullStringType extends VariantType {
    NullStringType(int id) {
        super(id);
    }

    @Override
    protected Value readValue(DataInput in, byte flags) {
        return Value.NULL;
    }
}
