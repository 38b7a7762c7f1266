package server;

/**
 * An object that is initialized and later disposed.
 */
public interface Lifecycle {
    /**
     * Called before the object is used; dispose ends its life.
     */
    void initialize();

    void dispose();

    boolean isDisposed();
}
