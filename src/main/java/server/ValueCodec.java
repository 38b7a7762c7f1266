/*
 * An abstract codec contract with size, id and read/write hooks, where the writer receives the
 * target row and column. writePadding fills a fixed-width field with zero bytes.
 */
package server;

import java.io.IOException;

/**
 * Encodes a Value to and from a RecordBuffer. Fixed-length codecs report their size through getLength.
 */
public abstract class ValueCodec {

    public abstract boolean isVariableLength();

    public abstract int getLength();

    public abstract int getID();

    public abstract void write(int row, int column, RecordBuffer data, Value value, FileStore ts)
            throws IOException;

    public abstract Value read(RecordBuffer data, FileStore ts) throws IOException;

    static final int TAG_FIVE = 5;
    static final int TAG_FOUR = 4;
    static final int TAG_ONE = 1;
    static final int TAG_THREE = 3;
    static final int TAG_TWO = 2;
    static final int TAG_ZERO = 0;
    static final int TAG_SIX = 6;

    /**
     * Writes getLength() zero bytes, for example 8 zeros for an 8-byte codec; a length of zero or
     * less writes nothing.
     */
    public void writePadding(final RecordBuffer data) {
        assert data != null;

        final int length = getLength();
        for (int i = 0; i < length; i++)
            data.put((byte) 0);
    }
}
