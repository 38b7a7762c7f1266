package server;

/**
 * Service that the modules register under the key "resources"; it has no work of its own beyond the
 * service lifecycle and its settings node.
 */
final class ResourceService extends AbstractService {

    static final ResourceService INSTANCE = new ResourceService();

    private static final Value KEY = Value.internString("resources");

    private ResourceService() {
    }

    @Override
    public Value getValue() {
        return KEY;
    }
}
