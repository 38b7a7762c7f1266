package server;

/**
 * Callback pair for outgoing message data and incoming status updates.
 */
public interface MessageHandler {

    void handleMessage(DataOutput2 context);

    void handleStatus(ObjectDataReader context, int type);

}
