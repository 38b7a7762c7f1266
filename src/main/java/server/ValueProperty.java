package server;

/**
 * Variant property "value": the value itself.
 */
final class ValueProperty extends ValueFactory {
    @Override
    public Value create(Object o) {
        return ((Value) o).getSelf();
    }
}
