package server;

/**
 * Service that the modules register under the key "serviceHolder"; it has no work of its own beyond the
 * service lifecycle and its settings node.
 */
final class ServiceHolder extends AbstractService {

    static final ServiceHolder INSTANCE = new ServiceHolder();

    private static final Value KEY = Value.internString("serviceHolder");

    private ServiceHolder() {
    }

    @Override
    public Value getValue() {
        return KEY;
    }
}
