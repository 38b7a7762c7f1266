package server;

import java.io.IOException;

/**
 * Serializer for PlainConnectionMessage, the plain connection event, under type name "Connection" and version 0. The body holds
 * the fields of its base, then no fields of its own.
 */
public class ConnectionSchema extends ConnectionEventType<PlainConnectionMessage> {

    public static final ConnectionSchema INSTANCE = new ConnectionSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public PlainConnectionMessage newInstance() {
        return new PlainConnectionMessage();
    }

    @Override
    public String getTypeName() {
        return "Connection";
    }
}
