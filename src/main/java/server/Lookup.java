package server;

/**
 * The names scripts can call: those FunctionRegistry knows.
 */
final class Lookup {
    private static final Lookup CURRENT = new Lookup();

    private Lookup() {
    }

    static Lookup current() {
        return CURRENT;
    }

    boolean contains(String name) {
        return FunctionRegistry.INSTANCE.hasFunction(Value.internString(name));
    }
}
