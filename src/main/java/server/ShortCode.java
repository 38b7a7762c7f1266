package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Type of PluginState values, read back by name.
 */
public final class ShortCode extends VariantType {

    public ShortCode(final int id) {
        super(id);
    }

    @Override
    protected Value readValue(final DataInput in, final byte flags) throws IOException {
        return PluginState.fromName(in.readUTF());
    }
}
