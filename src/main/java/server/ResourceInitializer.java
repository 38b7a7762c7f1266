package server;

/**
 * Registers the value types of the server protocol (statuses, presence and connection states,
 * failure reasons) once the connection service is set up.
 */
class ResourceInitializer {
    void initialize() {
        Protocol.INSTANCE.registerTypes();
    }
}
