/*
 * Serializer for ConferenceRoomsInfo under the name "ConferenceRooms", version 0. readFields and
 * writeFields first hand the base fields to PairSerializer, then handle the timestamp and the
 * conference room list, in the same order in both directions. create supplies the empty event that
 * readFields fills, and equalsFields adds the timestamp and room list comparisons to the base
 * check.
 */
package server;

import java.io.IOException;

/**
 * Serializer for ConferenceRoomsInfo under type name "ConferenceRooms" and version 0. The body
 * holds the base fields, then the timestamp and the list of conference rooms.
 */
public class RecordKind extends PairSerializer {

    public static final RecordKind INSTANCE = new RecordKind();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ConferenceRoomsInfo create() {
        return new ConferenceRoomsInfo();
    }

    @Override
    public String describe() {
        return "ConferenceRooms";
    }

    @Override
    public void readFields(HtEvent e, ObjectDataReader in, int version) throws IOException {
        super.readFields(e, in, version);
        ConferenceRoomsInfo r = (ConferenceRoomsInfo) e;
        r.timestamp = in.readTimestamp();
        // The timestamp precedes the room list, as in writeFields. Reading them in the other order
        // would misread both.
        r.conferenceRooms = in.readServerExtensionList();
    }

    @Override
    public void writeFields(HtEvent e, ObjectDataWriter out) throws IOException {
        super.writeFields(e, out);
        ConferenceRoomsInfo r = (ConferenceRoomsInfo) e;
        // The timestamp goes through the nullable writer, and readTimestamp reads it back.
        out.writeNullableTimestamp(r.timestamp);
        out.writeServerExtensionList(r.conferenceRooms);
    }

    @Override
    protected boolean equalsFields(HtEvent e, Object o, boolean strict) {
        ConferenceRoomsInfo a = (ConferenceRoomsInfo) e;
        ConferenceRoomsInfo b = (ConferenceRoomsInfo) o;
        // The base fields are checked first. The timestamp and the room list are then compared
        // with equalOrNull, so the result depends only on the fields listed here and those of the
        // base.
        return super.equalsFields(e, o, strict) && equalOrNull(a.timestamp, b.timestamp)
                && equalOrNull(a.conferenceRooms, b.conferenceRooms);
    }
}
