package server;

import java.io.IOException;

/**
 * Serializer base of the IdentifiedItems: the body holds the base fields, then the id. Its
 * subclasses override the typed hooks (readFields, writeFields, equalsFields or equalFields for
 * T) and name themselves with newInstance or newEntity, getTypeName or getName.
 */
public class Serializer<T extends IdentifiedItem> extends NotifyMessage<T> {

    public static final Serializer INSTANCE = new Serializer();

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        readFields((T) x, in, version);
    }

    public void readFields(T x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.id = in.readLong();
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        writeFields((T) x, out);
    }

    public void writeFields(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeLong(x.id);
    }

    @Override
    protected boolean equalsFields(HtEvent x, Object other, boolean strict) {
        return equalsFields((T) x, other, strict);
    }

    protected boolean equalsFields(T x, Object other, boolean strict) {
        return equalFields(x, other, strict);
    }

    protected boolean equalFields(T x, Object other, boolean strict) {
        return super.equalFields(x, other, strict) && x.id == ((IdentifiedItem) other).id;
    }

    @Override
    public HtEvent newInstance() {
        return newEntity();
    }

    public HtEvent newEntity() {
        return super.newInstance();
    }

    @Override
    public String getTypeName() {
        return getName();
    }

    public String getName() {
        return super.getTypeName();
    }
}
