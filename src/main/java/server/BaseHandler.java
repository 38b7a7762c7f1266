package server;

/**
 * A function library: lookup supplies the functions that getNames lists. FunctionLibraries calls
 * the hooks onStartup (init), registerAll (start) and onShutdown (stop).
 */
public abstract class BaseHandler implements LookupSource {
    public void onStartup() {
    }

    public void registerAll() {
    }

    public void onShutdown() {
    }
}
