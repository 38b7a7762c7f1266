/*
 * Value codec of fixed length zero under TAG_ZERO: read ignores the buffer and returns
 * Value.UNDEFINED, and write stores nothing, so any value written reads back undefined.
 */
package server;

/**
 * Codec with id 0 and no bytes: every value reads back undefined.
 */
class NullCodec extends ValueCodec {

    public static final NullCodec INSTANCE = new NullCodec();

    private NullCodec() {
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public int getID() {
        return TAG_ZERO;
    }

    @Override
    public boolean isVariableLength() {
        return false;
    }

    @Override
    public Value read(RecordBuffer data, FileStore ts) {
        return Value.UNDEFINED;
    }

    @Override
    public void write(int row, int column, RecordBuffer data, Value value, FileStore ts) {
    }
}
