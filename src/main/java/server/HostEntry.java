package server;

/**
 * One server to connect to: host and port, with the SRV priority and weight it was found with.
 */
public class HostEntry {
    public final String host;
    public final int port;
    private final int priority;
    private final int weight;

    public HostEntry(String host, int port) {
        this.host = host;
        this.port = port;
        this.priority = 0;
        this.weight = 0;
    }

    /**
     * A found server (SRV target or address): an unknown host throws UnknownHostException.
     */
    public HostEntry(String host, int port, int priority, int weight) throws java.net.UnknownHostException {
        java.net.InetAddress.getByName(host);
        this.host = host;
        this.port = port;
        this.priority = priority;
        this.weight = weight;
    }

    public boolean equals(Object o) {
        return o instanceof HostEntry && ((HostEntry) o).host.equalsIgnoreCase(host) && ((HostEntry) o).port == port;
    }

    public int hashCode() {
        return host.toLowerCase().hashCode() * 31 + port;
    }

    public String toString() {
        return host + ':' + port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }
}
