/*
 * Adds the server to the identified serializer chain: Serializer handles the base fields and id,
 * then each method here handles server.
 */
package server;

import java.io.IOException;

/**
 * Serializer base of the ServerAttributeEvents: the identified fields, then the server.
 */
public class ServerAttributeSerializer<T extends ServerAttributeEvent> extends Serializer<T> {

    public static final ServerAttributeSerializer INSTANCE = new ServerAttributeSerializer();

    @Override
    public void readFields(T x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        // server comes after id, read with readServerName. The nullable writer lets a null server
        // be written.
        x.server = in.readServerName();
    }

    @Override
    public void writeFields(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableServerId(x.server);
    }

    @Override
    protected boolean equalFields(T x, Object other, boolean strict) {
        return super.equalFields(x, other, strict) && equalOrNull(x.server, ((ServerAttributeEvent) other).server);
    }
}
