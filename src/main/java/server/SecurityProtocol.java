package server;

/**
 * Protocols an SSLContext is made for.
 */
public enum SecurityProtocol {
    TLS("TLS");

    public final String protocolName;

    SecurityProtocol(String protocolName) {
        this.protocolName = protocolName;
    }
}
