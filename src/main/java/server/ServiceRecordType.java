package server;

/**
 * DNS SRV services looked up as "_name._tcp.domain", with the port of the service.
 */
public enum ServiceRecordType {
    XMPP_CLIENT("_xmpp-client", 5222),
    JABBER("_jabber", 5222),
    HTTPS("_https", 443);

    public final String name;
    public final int port;

    ServiceRecordType(String name, int port) {
        this.name = name;
        this.port = port;
    }
}
