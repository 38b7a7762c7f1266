/*
 * Singleton codec whose encode and decode both return their argument unchanged; the private
 * constructor leaves INSTANCE as the only instance.
 */
package server;

public final class PassThroughFilter extends Codec {
    public static final PassThroughFilter INSTANCE = new PassThroughFilter();

    private PassThroughFilter() {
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
