package server;

/**
 * Registers the value types of the server protocol (statuses, presence and connection states,
 * failure reasons) before the stored caches that hold them are loaded.
 */
class ResourceInitializer {
    void initialize() {
        Protocol.INSTANCE.registerTypes();
    }
}
