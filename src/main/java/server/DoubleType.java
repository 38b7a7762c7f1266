/*
 * Value codec that reads and writes a value as a fixed eight-byte double in a RecordBuffer, with
 * one shared instance because the constructor is private.
 */
package server;

/**
 * Eight-byte double codec with id 6.
 */
class DoubleType extends ValueCodec {

    public static final DoubleType INSTANCE = new DoubleType();

    private DoubleType() {
    }

    @Override
    public int getLength() {
        // Fixed width, which matches isVariableLength returning false.
        return 8;
    }

    @Override
    public int getID() {
        return TAG_SIX;
    }

    @Override
    public boolean isVariableLength() {
        return false;
    }

    @Override
    public Value read(RecordBuffer data, FileStore ts) {
        return Value.fromDouble(data.getDouble());
    }

    @Override
    public void write(int row, int column, RecordBuffer data, Value value, FileStore ts) {
        data.putDouble(value.asDouble());
    }
}
