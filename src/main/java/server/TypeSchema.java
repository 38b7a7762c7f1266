package server;

import java.io.IOException;

/**
 * Serializer for DefaultTypeProvider, the plain queue event, under type name "QueueDefault" and version 0. The body holds
 * the fields of its base, then no fields of its own.
 */
public class TypeSchema extends QueueDescriptorKind<DefaultTypeProvider> {

    public static final TypeSchema INSTANCE = new TypeSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public DefaultTypeProvider newInstance() {
        return new DefaultTypeProvider();
    }

    @Override
    public String getTypeName() {
        return "QueueDefault";
    }
}
