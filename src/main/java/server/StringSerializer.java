package server;

/**
 * String codec with id 4: the slot holds the offset and length of the chars, which are stored
 * as a record in the table's data file.
 */
class StringSerializer extends RecordCodec {

    public static final StringSerializer INSTANCE = new StringSerializer();

    private StringSerializer() {
    }

    @Override
    public int getID() {
        return TAG_FOUR;
    }

    @Override
    int payloadLength(Value value) {
        return computeLength(extraLength(value));
    }

    @Override
    int extraLength(Value value) {
        return value.asString().length();
    }

    @Override
    int computeLength(int extra) {
        return extra * 2;
    }

    @Override
    Value readBody(RecordBuffer buf, int payloadLength, int extra) {
        char[] chars = new char[extra];
        for (int i = 0; i < extra; i++) {
            chars[i] = buf.getChar();
        }
        return Value.fromString(new String(chars));
    }

    @Override
    void writeBody(Value value, RecordBuffer buf) {
        CharStreamUtil.writeChars(buf, value.asString());
    }
}
