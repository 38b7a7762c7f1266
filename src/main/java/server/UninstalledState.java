/*
 * Plugin state that stays uninstalled: combining it with any of the three states gives
 * UNINSTALLED.
 */
package server;

/**
 * Uninstalled outweighs every other state.
 */
final class UninstalledState extends PluginState {

    UninstalledState(String name) {
        super(name);
    }

    public PluginState next(PluginState stateToAdd) {
        // With assertions off, any argument still gives UNINSTALLED.
        assert stateToAdd == INSTALLED || stateToAdd == OUT_OF_DATE || stateToAdd == UNINSTALLED;
        return UNINSTALLED;
    }
}
