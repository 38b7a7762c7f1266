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
    public static Request create(ServerId server, String host, int port, SecureChannelConfig settings) {
        return new Request(host, port, true, settings);
    }

    public String toString() {
        return host + ':' + port;
    }
}
