package server;

import java.io.IOException;

/**
 * A named field with a codec and its offset in the row. It is stored as a string, then the codec
 * id, then the offset.
 */
class FieldEntry {

    public final String name;
    public final ValueCodec type;
    public final int offset;

    /**
     * Reads in the same order that write writes.
     */
    public static FieldEntry read(RecordBuffer in, Appender e) {
        assert in != null;
        assert e != null;
        final String name = CharStreamUtil.readString(in, e);
        final ValueCodec codec = DataType.typeById(in.getInt());
        assert codec != null;
        final int offset = in.getInt();
        return new FieldEntry(name, codec, offset);
    }

    public FieldEntry(String name, ValueCodec type, int offset) {
        assert name != null;
        assert type != null;

        this.name = name;
        this.type = type;
        this.offset = offset;
    }

    public int getSize() {
        int mySize = 0;

        mySize += CharStreamUtil.sizeOfString(name);
        // Two 4-byte ints for the codec id and the offset. For example, a name that takes 10 bytes
        // gives a size of 18.
        mySize += 2 * 4;

        return mySize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FieldEntry) {
            FieldEntry other = (FieldEntry) obj;
            if (!name.equals(other.name)) return false;
            // Codecs are compared by identity, which matches singleton codecs such as
            // BooleanType.INSTANCE.
            if (type != other.type) return false;
            if (offset != other.offset) return false;
            return true;
        }

        return false;
    }

    public Value readValue(RecordBuffer in, FileStore ht) throws IOException {
        assert in != null;
        return type.read(in, ht);
    }

    public void write(RecordBuffer to) {
        assert to != null;
        CharStreamUtil.writeString(to, name);
        to.putInt(type.getID());
        to.putInt(offset);
    }

    public void writeValue(int bufferPosition, int bufferLimit, RecordBuffer to, Value x, FileStore ht) throws IOException {
        assert to != null;
        // A null or undefined value writes codec padding, so the slot still takes its space.
        if (x != null && !x.isUndefined()) {
            type.write(bufferPosition, bufferLimit, to, x, ht);
        } else {
            type.writePadding(to);
        }
    }
}
