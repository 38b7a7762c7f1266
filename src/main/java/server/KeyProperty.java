package server;

/**
 * Variant property "key": the value's key form.
 */
final class KeyProperty extends ValueFactory {
    @Override
    public Value create(Object o) {
        return ((Value) o).copy();
    }
}
