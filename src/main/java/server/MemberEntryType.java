/*
 * Serializes MemberRecord events at version 0. After the fields AbstractQueueSerializer handles,
 * it writes a nullable timestamp and a nullable address, and reads them back in the same order.
 */
package server;

import java.io.IOException;

/**
 * Serializer for MemberRecord, the queue member event, under type name "QueueMember" and version 0. The body holds
 * the queue fields, then timestamp, jid.
 */
public class MemberEntryType extends AbstractQueueSerializer<MemberRecord> {

    public static final MemberEntryType INSTANCE = new MemberEntryType();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public MemberRecord newInstance() {
        return new MemberRecord();
    }

    @Override
    public String getTypeName() {
        return "QueueMember";
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        // The version is only forwarded to the base. This layer reads the same two fields whatever
        // its value, after the base fields.
        super.readFields(entry, in, version);
        MemberRecord x = (MemberRecord) entry;
        x.timestamp = in.readTimestamp();
        x.jid = in.readAddress();
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        // The base fields must come first here as in readFields, or every later field is read from
        // the wrong position.
        super.writeFields(entry, out);
        MemberRecord x = (MemberRecord) entry;
        out.writeNullableTimestamp(x.timestamp);
        out.writeNullableAddress(x.jid);
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object other, boolean strict) {
        // The base fields are compared first, and a mismatch there returns before the casts below
        // run.
        if (!super.equalFields(entry, other, strict)) {
            return false;
        }
        MemberRecord x = (MemberRecord) entry;
        MemberRecord o = (MemberRecord) other;
        return equalOrNull(x.timestamp, o.timestamp) && equalOrNull(x.jid, o.jid);
    }
}
