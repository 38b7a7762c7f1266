package server;

public class DefaultTypeProvider extends QueueDescriptor {
    public DefaultTypeProvider() {
    }
    /**
     * Always returns the shared TypeSchema instance.
     */
    public TypeSchema getSchema() {
        return TypeSchema.INSTANCE;
    }
}
