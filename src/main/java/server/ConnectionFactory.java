package server;

public interface ConnectionFactory extends ConnectionBase {

    /**
     * Builds the handler for one peer connection.
     */
    ConnectionHandler create(ServerConnection3 connection);

    @Override
    boolean isReusable();

}
