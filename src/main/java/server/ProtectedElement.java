package server;

public class ProtectedElement extends HudFeatures {
    /**
     * The constructor is protected, so only subclasses and classes in this package create
     * instances.
     */
    protected ProtectedElement(ServerName2 version) {
        super(version);
    }
}
