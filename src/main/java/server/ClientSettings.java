package server;

/**
 * What a client connection signs in with: the user name and the server it connects to.
 */
public class ClientSettings {
    public String user;
    private HostEntry server;

    public HostEntry getServer() {
        return server;
    }

    public void setServer(HostEntry server) {
        this.server = server;
    }
}
