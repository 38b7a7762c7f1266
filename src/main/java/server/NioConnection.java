package server;

/**
 * An NIO connection: its request, its session, and its close.
 */
public interface NioConnection {

    Request getHandler();

    ConnectionBase getSession();

    void disconnect();

    boolean isClosed();

    default String describe() {
        return getClass().getSimpleName() + ' ' + getHandler();
    }
}
