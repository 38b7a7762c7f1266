/*
 * A singleton codec. Encoding maps any blank value to EMPTY and passes others through unchanged;
 * decoding converts a value to its string value.
 */
package server;

public final class ServerValueResolver extends Codec {

    public static final ServerValueResolver INSTANCE = new ServerValueResolver();

    private ServerValueResolver() {
    }

    @Override
    public Value doEncode(Value value) {
        if (value.isBlank())
            return Value.EMPTY;
        return value;
    }

    @Override
    public Value doDecode(Value value) {
        return value.toStringValue();
    }
}
