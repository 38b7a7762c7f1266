/*
 * Binary and equality serialization for QueueSettings, layered on the base serializer. The added
 * fields are written after the base ones in the fixed order description, max, cooldown, suffix,
 * weight, and read back in that same order. The QueueEntryBase and HtEvent overloads cast to
 * QueueSettings and delegate, so passing any other subtype throws ClassCastException. The shared
 * INSTANCE reports type name Queue and version 0, and creates empty QueueSettings.
 */
package server;

import java.io.IOException;

/**
 * Serializes the <code>Queue</code> settings "description", "max", "cooldown", "suffix" and "weight".
 */
public class QueueSerializer extends AbstractQueueSerializer {
    
    public static final QueueSerializer INSTANCE = new QueueSerializer();

    public QueueSerializer() {}

    /**
     * version is passed only to the base reader; these five fields are read the same way for every
     * version.
     */
    public void readFields(final QueueSettings m, final ObjectDataReader dis, final int version)
            throws IOException {
        super.readFields(m, dis, version);
        // This order must match writeFields exactly. Swapping max and cooldown on one side, for
        // instance, would silently exchange their values.
        m.description = dis.readUTF();
        m.max = dis.readInt();
        m.cooldown = dis.readInt();
        m.suffix = dis.readUTF();
        m.weight = dis.readInt();
    }

    public void writeFields(final QueueSettings m, final ObjectDataWriter dos) throws IOException {
        super.writeFields(m, dos);
        dos.writeUTF(m.description);
        dos.writeInt(m.max);
        dos.writeInt(m.cooldown);
        dos.writeUTF(m.suffix);
        dos.writeInt(m.weight);
    }

    /**
     * content is passed only to the base comparison; the fields checked here are always compared
     * in full.
     */
    protected boolean equalFields(final QueueSettings m1, final Object obj, final boolean content) {
        if (m1 == obj)
            return true;
        // The same reference, including two nulls, is equal, while a single null is not.
        if ((m1 == null) || (obj == null))
            return false;

        if (!super.equalFields(m1, obj, content))
            return false;

        // The cast comes after the base check, so a mismatched obj throws here unless the base
        // comparison rejected it first.
        final QueueSettings m2 = (QueueSettings) obj;

        // A null-safe string comparison: two nulls match, and null against a value does not.
        if (m1.description == null) {
            if (m2.description != null)
                return false;
        } else if (!m1.description.equals(m2.description))
            return false;

        if (m1.max != m2.max)
            return false;

        if (m1.cooldown != m2.cooldown)
            return false;

        if (m1.suffix == null) {
            if (m2.suffix != null)
                return false;
        } else if (!m1.suffix.equals(m2.suffix))
            return false;

        if (m1.weight != m2.weight)
            return false;

        return true;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public QueueSettings create() {
        return new QueueSettings();
    }

    @Override
    public String getTypeName() {
        return "Queue";
    }

    @Override
    protected boolean equalFields(final QueueEntryBase m, final Object obj, final boolean content) {
        return equalFields((QueueSettings) m, obj, content);
    }

    @Override
    public void writeFields(final QueueEntryBase m, final ObjectDataWriter dos) throws IOException {
        writeFields((QueueSettings) m, dos);
    }

    @Override
    public void readFields(final QueueEntryBase m, final ObjectDataReader dis, final int version)
            throws IOException {
        readFields((QueueSettings) m, dis, version);
    }

    @Override
    protected boolean equalFields(final HtEvent m, final Object obj, final boolean content) {
        return equalFields((QueueSettings) m, obj, content);
    }

    @Override
    public void writeFields(final HtEvent m, final ObjectDataWriter dos) throws IOException {
        writeFields((QueueSettings) m, dos);
    }

    @Override
    public void readFields(final HtEvent m, final ObjectDataReader dis, final int version)
            throws IOException {
        readFields((QueueSettings) m, dis, version);
    }
}
