package server;

/**
 * The HudFeatures of an XmppAuthConnection: those of a client signing in to the named server.
 */
public class ProtectedElement extends HudFeatures {
    /**
     * The constructor is protected, so only subclasses and classes in this package create
     * instances.
     */
    protected ProtectedElement(ServerId server) {
        super(server);
    }
}
