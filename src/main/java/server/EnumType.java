package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Value type of an EnumValue set: the instances by their string.
 */
public class EnumType extends VariantType {

    private final Map<String, EnumValue> values = new HashMap<String, EnumValue>();

    public EnumType(final int id) {
        super(id);
    }

    synchronized void register(final EnumValue value) {
        values.put(value.asString(), value);
    }

    /** The instance with this string, or null. */
    public synchronized EnumValue lookup(final String value) {
        return values.get(value);
    }

    @Override
    protected Value readValue(final DataInput in, final byte flags) throws IOException {
        return lookup(in.readUTF());
    }
}
