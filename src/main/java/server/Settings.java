package server;

/**
 * A module of the application: it sets up the system, registers its services and takes part in
 * every startup phase.
 */
public abstract class Settings extends BaseComponent {

    public Value getValue() {
        return null;
    }

    /**
     * The module's key, by default its value.
     */
    public Value getRole() {
        return getValue();
    }

    protected void initSystem() {
    }

    protected void registerServices(PlatformApplication app) {
    }
}
