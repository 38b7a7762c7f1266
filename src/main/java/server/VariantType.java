package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The Class VariantType.
 * Registered value type, looked up by id when values are read.
 */
public class VariantType {

    /**
     * The registry.
     */
    private static final VariantType[] registry = new VariantType[4096];

    /**
     * Read a value of from the stream. Type info is readed first.
     * 
     * @param in
     *            data stream to read from
     * @return the value of readed type.
     * @throws IOException
     *             if stream is unavailable
     */
    public final static Value read(final DataInput in) throws IOException {
        assert in != null;
        // The header is a two-byte signed type id followed by one flags byte, in the same order
        // writeHeader writes them.
        final short typeid = in.readShort();
        final byte flags = in.readByte();
        // Negative ids and ids of 4096 or more give null here instead of indexing out of bounds,
        // so they end in the IOException below.
        final VariantType type = typeid >= 0 && typeid < registry.length ? registry[typeid]
                : null;
        if (type == null)
            throw new IOException("unknown type VariantType: " + (int) typeid);
        final Value self = type.readValue(in, flags);
        assert self != null;
        return self;
    }

    public final static void registerType(final VariantType type) {
        assert type != null;
        // Under JUnit, registering an id a second time replaces the earlier type without
        // complaint.
        assert Checks.isJUnitRun() || registry[type.id] == null : "VariantType already registered id="
                + (int) type.id;
        // The id must lie in 0..4095, or this store throws ArrayIndexOutOfBoundsException.
        registry[type.id] = type;
    }

    public static void clearRegistry() {
        for (int i = 0; i < registry.length; i++) {
            registry[i] = null;
        }
    }

    public final int id;
    public final byte flags;

    public VariantType(final int id) {
        this(id, 0);
    }

    public VariantType(final int id, final int flags) {
        // Id 0 is rejected when assertions are on.
        assert id != 0;
        this.id = id;
        this.flags = (byte) flags;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public final boolean matches(Value obj) {
        assert obj != null;
        // This compares by identity, so a value matches only the exact registered instance it
        // reports.
        return obj.getType() == this;
    }

    /**
     * Read object from stream. Subclasses override this; the default throws.
     * 
     * @param in
     *            - data stream
     * @param flags
     *            - flags from the type header
     * @return - Value object
     * @throws IOException
     *             - if stream is unavailable
     */
    protected Value readValue(final DataInput in, final byte flags)
            throws IOException {
        throw new IllegalAccessError(getClass().getName() + "typeid=" + id);
    }

    public final void register() {
        registerType(this);
    }

    final void writeHeader(final DataOutput out) throws IOException {
        // writeShort keeps only the low 16 bits of the int id.
        out.writeShort(id);
        out.writeByte(flags);
    }
}
