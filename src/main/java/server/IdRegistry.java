package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Type of NamedType values: holds the constants by name and reads a value back by its name.
 */
public final class IdRegistry extends VariantType {
    private final Map<String, NamedType> byName = new HashMap<String, NamedType>();

    public IdRegistry(final int id) {
        super(id);
    }

    void add(final NamedType value) {
        assert !byName.containsKey(value.name) : "duplicate id " + value.name;
        byName.put(value.name, value);
    }

    /**
     * The constant with that name, or null.
     */
    public NamedType get(final String name) {
        return byName.get(name);
    }

    @Override
    protected Value readValue(final DataInput in, final byte flags) throws IOException {
        final String name = in.readUTF();
        final NamedType value = get(name);
        if (value == null) {
            throw new IOException("unknown id " + name + " of type " + id);
        }
        return value;
    }
}
