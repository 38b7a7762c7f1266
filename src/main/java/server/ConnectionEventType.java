/*
 * Shared serializer step for every ConnectionMessage: after the server fields from its base it
 * writes the connection id and then the handler, and reads them back in that same order.
 */
package server;

import java.io.IOException;

/**
 * Serializer base of the ConnectionMessages: the server fields, then the connection id and the
 * handler.
 */
public class ConnectionEventType<T extends ConnectionMessage> extends ServerAttributeSerializer<T> {

    public static final ConnectionEventType INSTANCE = new ConnectionEventType();

    @Override
    public void readFields(T x, ObjectDataReader in, int version) throws IOException {
        // The base fields come first on both read and write; subclasses append their own fields
        // after this call, so the three steps must stay in this order.
        super.readFields(x, in, version);
        x.connectionId = in.readConnection();
        x.handler = in.readFileType();
    }

    @Override
    public void writeFields(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        // Both fields go through the nullable writers, so a message without a connection or
        // handler still serializes.
        out.writeNullableConnection(x.connectionId);
        out.writeNullableFileType(x.handler);
    }

    @Override
    protected boolean equalFields(T x, Object other, boolean strict) {
        // The caller's base check has to guarantee that other is a ConnectionMessage, or this cast
        // fails.
        ConnectionMessage o = (ConnectionMessage) other;
        return super.equalFields(x, other, strict) && equalOrNull(x.connectionId, o.connectionId)
                && equalOrNull(x.handler, o.handler);
    }
}
