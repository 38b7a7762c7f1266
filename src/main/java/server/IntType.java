/*
 * Fixed-length codec: read wraps the buffer's next int, and write stores value.asInt(); row,
 * column and the blob store are not used.
 */
package server;

/**
 * Four-byte int codec with id 2.
 */
class IntType extends ValueCodec {

    public static final IntType INSTANCE = new IntType();

    private IntType() {
    }

    @Override
    public int getLength() {
        // Four bytes, the width that getInt and putInt use.
        return 4;
    }

    @Override
    public int getID() {
        return TAG_TWO;
    }

    @Override
    public boolean isVariableLength() {
        return false;
    }

    @Override
    public Value read(RecordBuffer data, FileStore ts) {
        return Value.fromInt(data.getInt());
    }

    @Override
    public void write(int row, int column, RecordBuffer data, Value value, FileStore ts) {
        data.putInt(value.asInt());
    }
}
