package server;

/**
 * Opens TLS connections for NioSslServer: outbound ones for a client request, a listening socket
 * otherwise. Their TLS work runs in process() on the server's thread.
 */
public interface SslTransport {

    void start(NioSslServer server);

    void stop();

    boolean isReady();

    AbstractSelectable open(Request request, Binding binding);
}
