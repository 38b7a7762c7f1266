/*
 * A QueueDescriptor whose serializer is the shared TypeSchema.INSTANCE singleton.
 */
package server;

public class DefaultTypeProvider extends QueueDescriptor {
    public DefaultTypeProvider() {
    }
    public TypeSchema getSerializer() {
        return TypeSchema.INSTANCE;
    }
}
