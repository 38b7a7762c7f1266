package server;

import java.io.IOException;

/**
 * Serializer base of the AbstractRosterItems: the addressing, then the item id. Its subclasses
 * override the typed hooks for T (readFields, writeFields, computeHash, fieldsEqual or
 * equalFields); each forwards to the next, down to the PairSerializer fields.
 */
public class ItemKind<T extends AbstractRosterItem> extends NotifyMessage<T> {

    public static final ItemKind INSTANCE = new ItemKind();

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        readFields((T) x, in, version);
    }

    public void readFields(T x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.id = in.readChannelId();
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        writeFields((T) x, out);
    }

    public void writeFields(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableChannelId(x.id);
    }

    @Override
    public int hashFields(HtEvent x) {
        return computeHash((T) x);
    }

    public int computeHash(T x) {
        return super.hashFields(x);
    }

    @Override
    protected boolean fieldsEqual(HtEvent x, Object other, boolean strict) {
        return fieldsEqual((T) x, other, strict);
    }

    protected boolean fieldsEqual(T x, Object other, boolean strict) {
        return equalFields(x, other, strict);
    }

    @Override
    protected boolean equalFields(HtEvent x, Object other, boolean strict) {
        return equalFields((T) x, other, strict);
    }

    protected boolean equalFields(T x, Object other, boolean strict) {
        return super.equalFields(x, other, strict) && equalOrNull(x.id, ((AbstractRosterItem) other).id);
    }
}
