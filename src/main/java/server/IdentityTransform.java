package server;

/**
 * returns its input as the same object, unchanged.
 */
final class IdentityTransform extends Transform {
    @Override
    public Value transform(final Value value) {
        return value;
    }
}
