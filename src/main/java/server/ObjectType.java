package server;

import java.io.IOException;

/**
 * Serializer for ObjectTypeMessage, the connection object event, under type name "ConnectionObject" and version 0. The body holds
 * the fields of its base, then no fields of its own.
 */
public class ObjectType extends ConnectionEventType<ObjectTypeMessage> {

    public static final ObjectType DEFAULT = new ObjectType();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ObjectTypeMessage newInstance() {
        return new ObjectTypeMessage();
    }

    @Override
    public String getTypeName() {
        return "ConnectionObject";
    }
}
