/*
 * Singleton codec that returns each value unchanged when encoding and decoding; the private
 * constructor keeps INSTANCE the only instance.
 */
package server;

public final class IdentityOperator extends Codec {
    public static final IdentityOperator INSTANCE = new IdentityOperator();

    private IdentityOperator() {
    }

    @Override
    public Value doEncode(Value value) {
        return value;
    }

    @Override
    public Value doDecode(Value value) {
        return value;
    }
}
