package server;

/**
 * Makes the session (handler) of each connection accepted by a listener or picked by a protocol
 * prefix.
 */
public interface Binding extends ConnectionBase {

    ConnectionHandler createSession(ByteConnection connection);

    default boolean isReady() {
        return true;
    }

    default void activate() {
    }

    /**
     * Called once the listening socket is bound.
     */
    default void onBound() {
    }

    default boolean isClosed() {
        return false;
    }

    default ConnectionHandler bind(ByteConnection connection) {
        return createSession(connection);
    }
}
