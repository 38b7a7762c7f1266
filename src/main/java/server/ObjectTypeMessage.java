package server;

public class ObjectTypeMessage extends ConnectionMessage {


    @Override
    public ObjectType getDefaultType() {
        return ObjectType.DEFAULT;
    }

}
