package server;

import java.io.DataInput;

/**
 * Reads the NULL value, which has no body.
 */
final class NullInfoFactory extends VariantType {
    NullInfoFactory(int id) {
        super(id);
    }

    @Override
    protected Value readValue(DataInput in, byte flags) {
        return Value.NULL;
    }
}
