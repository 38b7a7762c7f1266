package server;

import java.io.IOException;

/**
 * Serializer base of the call events. Its subclasses override the typed hooks readFields,
 * writeFields and fieldsEqual for T; the base fields come first.
 */
public abstract class ChannelEventSerializer<T extends CallEvent> extends NotifyMessage<T> {

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        readFields((T) x, in, version);
    }

    public void readFields(T x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        writeFields((T) x, out);
    }

    public void writeFields(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
    }

    @Override
    protected boolean fieldsEqual(HtEvent x, Object other, boolean strict) {
        return fieldsEqual((T) x, other, strict);
    }

    protected boolean fieldsEqual(T x, Object other, boolean strict) {
        return super.fieldsEqual(x, other, strict);
    }

    /** Arrays element by element; null equals only null. */
    protected boolean equals(Object[] a, Object[] b) {
        return java.util.Arrays.equals(a, b);
    }
}
