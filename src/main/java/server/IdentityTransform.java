/*
 * Transformer that returns the very same input value, unchanged.
 */
package server;

final class IdentityTransform implements Transformer {
    @Override
    public Value transform(final Value value) {
        return value;
    }
}
