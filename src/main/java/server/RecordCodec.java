/*
 * Stores a value out of line: write appends a record of header and body to the data file and puts
 * the record's start offset and an extra int into the fixed-size slot in buf, and read follows
 * that offset back. Subclasses supply the body format and sizes; computeLength(extraLength(v))
 * must equal payloadLength(v), since read sizes its buffer from the stored extra alone.
 */
package server;

import java.io.IOException;

abstract class RecordCodec extends ValueCodec
{
    abstract int payloadLength(Value value);

    @Override
    public int getLength()
    {
        return 16;
    }

    @Override
    public boolean isVariableLength()
    {
        return false;
    }

    abstract int extraLength(Value value);

    @Override
    public Value read(RecordBuffer buf, FileStore dataFile)
        throws IOException
    {
        assert (buf != null);
        assert (dataFile != null);

        long start = buf.getLong();
        int extra = buf.getInt();

        // A start of -1 marks an empty slot, as written by writePadding, and reads back as null.
        if (start == -1L) {
            return null;
        }

        int payloadLength = computeLength(extra);

        if (start == -1L) {
            return null;
        }

        RecordBuffer rBuf = new RecordBuffer(StorageConstants.HEADER_SIZE + payloadLength);
        dataFile.readInto(rBuf, start);

        CharStreamUtil.matchChars(rBuf, StorageConstants.MAGIC);

        // Skips the node offset, node size and payload length that write stored; the length used
        // comes from computeLength instead.
        rBuf.getInt();
        rBuf.getInt();

        rBuf.getInt();

        return readBody(rBuf, payloadLength, extra);
    }

    abstract Value readBody(RecordBuffer buf, int payloadLength, int extra);

    abstract int computeLength(int extra);

    @Override
    public void write(int nodeOffset, int nodeSize, RecordBuffer buf, Value value, FileStore dataFile)
        throws IOException
    {
        assert (value != null);

        int payloadLength = payloadLength(value);
        int padding = extraLength(value);

        RecordBuffer rBuf = new RecordBuffer(StorageConstants.HEADER_SIZE + payloadLength);

        // Record layout: MAGIC, then node offset, node size and payload length as ints, then the
        // body from writeBody.
        CharStreamUtil.writeChars(rBuf, StorageConstants.MAGIC);
        rBuf.putInt(nodeOffset);
        rBuf.putInt(nodeSize);
        rBuf.putInt(payloadLength);

        writeBody(value, rBuf);

        long start = dataFile.append(rBuf);
        // The slot gets the 8-byte start offset and the 4-byte extra value that read later passes
        // to computeLength.
        buf.putLong(start);
        buf.putInt(padding);
    }

    abstract void writeBody(Value value, RecordBuffer buf);

    @Override
    public void writePadding(RecordBuffer buf)
    {
        assert (buf != null);
        buf.putLong(-1L);
        buf.putInt(0);
    }
}
