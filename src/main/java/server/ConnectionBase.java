package server;

/**
 * What a connection tells the object bound to it: start, stop, and its close.
 */
public interface ConnectionBase {

    default void onStart() {
    }

    default void onStop() {
    }

    default boolean isReusable() {
        return false;
    }

    default void onConnectionClosed() {
    }
}
