/*
 * Singleton handler that lists two function names and builds a new function on each lookup of one
 * of them; its startup, registration and shutdown hooks do nothing.
 */
package server;

public class UpdateBuilderRegistry extends BaseHandler {

    public static final UpdateBuilderRegistry INSTANCE = new UpdateBuilderRegistry();

    @Override
    public String[] getNames() {
        return new String[] { UpdateBuilderFunction.NAME, "updateBuilder:U" };
    }

    @Override
    public Function lookup(String name) {
        if (UpdateBuilderFunction.NAME.equals(name)) {
            return new UpdateBuilderFunction();
        }
        else if ("updateBuilder:U".equals(name)) {
            return new UpdateBuilderUFunction();
        }

        // A name outside getNames fails this assertion when assertions are on, and returns null
        // otherwise.
        assert false; // unexpected
        return null;
    }

    public final void onStartup() {
    }

    public final void registerAll() {
    }

    public final void onShutdown() {
    }

}
