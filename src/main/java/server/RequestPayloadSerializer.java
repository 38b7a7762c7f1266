/*
 * Reads, writes and compares the queue request event. AbstractQueueSerializer handles the queue
 * fields first. Each method then casts the HtEvent to RequestPayload and handles owner as a
 * timestamp, so read and write keep one field order.
 */
package server;

import java.io.IOException;

/**
 * Serializer for RequestPayload, the queue request event, under type name "QueueRequest" and version 0. The body holds
 * the queue fields, then owner.
 */
public class RequestPayloadSerializer extends AbstractQueueSerializer<RequestPayload> {

    public static final RequestPayloadSerializer INSTANCE = new RequestPayloadSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public RequestPayload newInstance() {
        return new RequestPayload();
    }

    @Override
    public String getTypeName() {
        return "QueueRequest";
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        super.readFields(entry, in, version);
        // The cast follows the base read, so an entry of another type fails only after the queue
        // fields are consumed.
        RequestPayload x = (RequestPayload) entry;
        x.owner = in.readTimestamp();
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);
        RequestPayload x = (RequestPayload) entry;
        // owner goes out through the nullable timestamp writer, so a null owner can still be
        // written.
        out.writeNullableTimestamp(x.owner);
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object other, boolean strict) {
        // Returning here on a base mismatch means other is cast to RequestPayload only once the
        // queue fields agree.
        if (!super.equalFields(entry, other, strict)) {
            return false;
        }
        RequestPayload x = (RequestPayload) entry;
        RequestPayload o = (RequestPayload) other;
        return equalOrNull(x.owner, o.owner);
    }
}
