package server;

/**
 * Value made of other values.
 */
public abstract class CompositeValue extends KeylessVariant {
    public NodeIterator asIterator() {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }
}
