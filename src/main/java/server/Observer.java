package server;

/**
 * Gets each connection that an ItemFilter accepted.
 */
public interface Observer {

    void onMatch(ServerConnection connection);

    default void collect(ServerConnection connection) {
        onMatch(connection);
    }
}
