package server;

import java.io.IOException;

/**
 * Serializer base of the CallerStanzas: the server fields, then the caller and the caller id.
 */
public class ProtocolType<T extends CallerStanza> extends ServerAttributeSerializer<T> {

    public static final ProtocolType DEFAULT = new ProtocolType();

    /** The value type of the server protocol that Protocol registers with its others (id 78). */
    public static final IdRegistry TYPE = new IdRegistry(Protocol.PROTOCOL_TYPE_ID);

    @Override
    public void readFields(T x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.caller = in.readAddress();
        x.callerId = in.readCallerId();
    }

    @Override
    public void writeFields(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableAddress(x.caller);
        out.writeNullableCallerId(x.callerId);
    }

    @Override
    protected boolean equalFields(T x, Object other, boolean strict) {
        CallerStanza o = (CallerStanza) other;
        return super.equalFields(x, other, strict) && equalOrNull(x.caller, o.caller)
                && equalOrNull(x.callerId, o.callerId);
    }
}
