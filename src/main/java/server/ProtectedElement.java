package server;

public class ProtectedElement extends HudFeatures {
    /**
     * The constructor is protected, so only subclasses and classes in this package create
     * instances.
     */
    protected ProtectedElement(ServerId version) {
        super(version);
    }
}
