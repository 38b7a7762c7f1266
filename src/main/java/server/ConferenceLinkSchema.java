/*
 * Reads, writes and compares ConferenceLinkRecord events using a version-0 layout: the base
 * fields, then two conference room numbers, a contact address and one flag. readFields takes back
 * the room numbers, contact and flag in the order writeFields writes them.
 */
package server;

import java.io.IOException;

/**
 * Serializer for ConferenceLinkRecord, the conference link event, under type name "ConferenceLink" and version 0. The body holds
 * the fields of its base, then fromConf, toConf, contact, flag.
 */
public class ConferenceLinkSchema extends ProtocolType<ConferenceLinkRecord> {

    public static final ConferenceLinkSchema INSTANCE = new ConferenceLinkSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ConferenceLinkRecord newInstance() {
        return new ConferenceLinkRecord();
    }

    @Override
    public String getTypeName() {
        return "ConferenceLink";
    }

    @Override
    public void readFields(ConferenceLinkRecord x, ObjectDataReader in, int version) throws IOException {
        // Base fields come first, matching super.writeFields on the write side.
        super.readFields(x, in, version);
        x.fromConf = in.readRoomNumber();
        x.toConf = in.readRoomNumber();
        x.contact = in.readAddress();
        x.flag = in.readBoolean();
    }

    @Override
    public void writeFields(ConferenceLinkRecord x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableRoomNumber(x.fromConf);
        out.writeNullableRoomNumber(x.toConf);
        out.writeNullableAddress(x.contact);
        out.writeBoolean(x.flag);
    }

    @Override
    protected boolean equalFields(ConferenceLinkRecord x, Object other, boolean strict) {
        ConferenceLinkRecord o = (ConferenceLinkRecord) other;
        // Assumes other is a ConferenceLinkRecord; the two rooms and the contact each compare
        // equal when both sides are null.
        return super.equalFields(x, other, strict) && equalOrNull(x.fromConf, o.fromConf) && equalOrNull(x.toConf, o.toConf) && equalOrNull(x.contact, o.contact) && x.flag == o.flag;
    }
}
