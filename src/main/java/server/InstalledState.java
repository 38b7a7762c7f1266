package server;

/**
 * Installed adds nothing: the combined state is the other one.
 */
final class InstalledState extends PluginState {

    InstalledState(String name) {
        super(name);
    }

    public PluginState next(PluginState stateToAdd) {
        assert stateToAdd == INSTALLED || stateToAdd == OUT_OF_DATE || stateToAdd == UNINSTALLED;
        return stateToAdd;
    }
}
