package server;

/**
 * Service that the modules register under the key "plugins"; it has no work of its own beyond the
 * service lifecycle and its settings node.
 */
final class PluginService extends AbstractService {

    static final PluginService INSTANCE = new PluginService();

    private static final Value KEY = Value.internString("plugins");

    private PluginService() {
    }

    @Override
    public Value getValue() {
        return KEY;
    }
}
