/*
 * Serializer for the IdListUpdate queue member list, named "QueueMemberList", version 0.
 * AbstractQueueSerializer handles the queue fields, and this class then adds the id list and a
 * timestamp in the same order when reading and writing. equalFields checks the base fields first
 * and only then compares ids and timestamp with equalOrNull.
 */
package server;

import java.io.IOException;

/**
 * Serializer for IdListUpdate, the queue member list event, under type name "QueueMemberList" and version 0. The body holds
 * the queue fields, then ids, timestamp.
 */
public class QueueMemberListSerializer extends AbstractQueueSerializer<IdListUpdate> {

    public static final QueueMemberListSerializer INSTANCE = new QueueMemberListSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public IdListUpdate newInstance() {
        return new IdListUpdate();
    }

    @Override
    public String getTypeName() {
        return "QueueMemberList";
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        super.readFields(entry, in, version);
        IdListUpdate x = (IdListUpdate) entry;
        // ids before timestamp, the order writeFields uses; both sides must change together.
        x.ids = in.readAddressList();
        x.timestamp = in.readTimestamp();
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);
        IdListUpdate x = (IdListUpdate) entry;
        out.writeAddressList(x.ids);
        // The timestamp is written through the nullable writer, and readTimestamp reads it back.
        out.writeNullableTimestamp(x.timestamp);
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object other, boolean strict) {
        // Returns early so the casts and field comparisons below run only when the queue fields
        // already match.
        if (!super.equalFields(entry, other, strict)) {
            return false;
        }
        IdListUpdate x = (IdListUpdate) entry;
        IdListUpdate o = (IdListUpdate) other;
        return equalOrNull(x.ids, o.ids) && equalOrNull(x.timestamp, o.timestamp);
    }
}
