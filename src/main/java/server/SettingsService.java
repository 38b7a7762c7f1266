package server;

/**
 * Service that the modules register under the key "settings"; it has no work of its own beyond the
 * service lifecycle and its settings node.
 */
final class SettingsService extends AbstractService {

    static final SettingsService INSTANCE = new SettingsService();

    private static final Value KEY = Value.internString("settings");

    private SettingsService() {
    }

    @Override
    public Value getValue() {
        return KEY;
    }
}
