/*
 * Turns one boolean read from the input into a Value; the flags byte is not consulted.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads a boolean value written by AbstractBooleanValue.
 */
final class BooleanVariantType extends VariantType {
    BooleanVariantType(int id) {
        super(id);
    }

    @Override
    protected Value readValue(DataInput in, byte flags) throws IOException {
        return Value.fromBoolean(in.readBoolean());
    }
}
