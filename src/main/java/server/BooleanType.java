/*
 * Reads and writes a boolean as one fixed-length byte in a record buffer, writing -1 for true and
 * 0 for false; read needs no store, and INSTANCE is the only instance.
 */
package server;

class BooleanType extends ValueCodec {

    public static final BooleanType INSTANCE = new BooleanType();

    private BooleanType() {
    }

    @Override
    public int getLength() {
        return 1;
    }

    @Override
    public int getID() {
        return 1;
    }

    @Override
    public boolean isVariableLength() {
        return false;
    }

    @Override
    public Value read(RecordBuffer buffer, FileStore ht) {
        assert buffer != null;
        // Only the byte -1 reads as true, so 0, 1 or any other byte reads as false.
        final boolean value = buffer.get() == -1;
        return Value.fromBoolean(value);
    }

    @Override
    public void write(int bufferPosition, int bufferLimit, RecordBuffer to, Value x, FileStore ht) {
        assert to != null;
        to.put(x.asBoolean() ? (byte) -1 : (byte) 0);
    }
}
