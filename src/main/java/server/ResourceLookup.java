/*
 * Keeps the context, storage and registry it was built with. resolve finds a connection by user
 * name through the registry, which decides what comes back when no connection matches.
 */
package server;

class ResourceLookup {
    final NioComponent context;
    EntryRegistry factory;
    SecureChannelConfig storage;

    public ResourceLookup(NioComponent nioContext, SecureChannelConfig storage, EntryRegistry factory) {
        this.context = nioContext;
        this.storage = storage;
        this.factory = factory;
    }

    public ServerConnection resolve(String username) {
        return this.factory.findByName(username);
    }
}
