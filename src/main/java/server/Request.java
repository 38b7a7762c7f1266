package server;

import java.net.InetAddress;

/**
 * Where a connection goes or listens: host, port, client or listening side, and channel settings.
 */
public class Request {
    public final String host;
    public final int port;
    public final boolean client;
    public final SecureChannelConfig settings;
    /**
     * The server (domain) a client request signs in to; null for others.
     */
    public ServerName2 server;

    public Request(String host, int port, boolean client, SecureChannelConfig settings) {
        this.host = host;
        this.port = port;
        this.client = client;
        this.settings = settings;
    }

    /**
     * The peer of a connection accepted by the listener of the given request.
     */
    public Request(InetAddress address, Request listener) {
        this(address.getHostAddress(), listener.port, false, listener.settings);
    }

    /**
     * A client request to the given server, through the host and port picked for it.
     */
    public static Request create(ServerName2 server, String host, int port, SecureChannelConfig settings) {
        Request request = new Request(host, port, true, settings);
        request.server = server;
        return request;
    }

    public String toString() {
        return host + ':' + port;
    }
}
