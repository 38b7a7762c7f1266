/*
 * Serializer for ConnectMessage: create supplies a fresh empty message to fill, and describe names
 * its element "connectMessage".
 */
package server;

/**
 * Names and creates ConnectMessage, the element "connectMessage".
 */
public class ConnectMessageSerializer extends PairSerializer {
    public static final ConnectMessageSerializer INSTANCE = new ConnectMessageSerializer();

    @Override
    public ConnectMessage create() {
        return new ConnectMessage();
    }

    @Override
    public String describe() {
        return "connectMessage";
    }
}
