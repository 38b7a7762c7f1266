package server;

public class ClientFeatures extends HudFeatures {
    /**
     * The constructor is protected, so only subclasses and classes in this package create
     * instances.
     */
    protected ClientFeatures(ServerName2 server) {
        super(server);
    }
}
