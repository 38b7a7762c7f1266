/*
 * A connection message whose serializer is always the default object type.
 */
package server;

public class ObjectTypeMessage extends ConnectionMessage {


    @Override
    public ObjectType getSerializer() {
        return ObjectType.DEFAULT;
    }

}
