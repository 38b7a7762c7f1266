package server;

class ResourceLookup {
    final NioComponent context;
    EntryRegistry factory;
    SecureChannelConfig storage;

    public ResourceLookup(NioComponent nioContext, SecureChannelConfig storage2, EntryRegistry factory2) {
        this.context = nioContext;
        this.storage = storage2;
        this.factory = factory2;
    }

    public ServerConnection resolve(String username) {
        return this.factory.findByName(username);
    }
}
