package server;

/**
 * A loop thread that runs posted tasks; NioServer adds listeners and connectors on it, NioSslServer
 * connections and sessions.
 */
public interface ServiceLoop extends WorkerPool {

    void post(Runnable runnable);

    default void execute(Runnable task) {
        post(task);
    }

    default void wakeUp() {
        wakeUpSelector();
    }

    default void wakeUpSelector() {
    }

    default ServerAcceptor newListener(Request settings, Binding callback) {
        throw new UnsupportedOperationException();
    }

    default ByteConnection newConnector(Request settings, ConnectionHandler callback) {
        throw new UnsupportedOperationException();
    }

    default ByteConnection createConnection(Request req, ConnectionHandler handler) {
        throw new UnsupportedOperationException();
    }

    default ValueProvider createSession(Request request, Binding sessionRegistry) {
        throw new UnsupportedOperationException();
    }
}
