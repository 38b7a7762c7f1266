/*
 * Serializer for ServerRecord under the name "ServerState", version 0. After the PairSerializer
 * base fields, readFields and writeFields handle the stamp, the owner, the active flag and the
 * properties map, in the same order in both directions. equalsFields compares each of these after
 * the base check, and create supplies the empty record that readFields fills.
 */
package server;

import java.io.IOException;

/**
 * Serializer for ServerRecord, which has only the binary form, under type name "ServerState" and
 * version 0. The body holds the base fields, then stamp, owner, active and properties.
 */
public class RecordType extends PairSerializer {

    public static final RecordType INSTANCE = new RecordType();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ServerRecord create() {
        return new ServerRecord();
    }

    @Override
    public String describe() {
        return "ServerState";
    }

    @Override
    public void readFields(HtEvent e, ObjectDataReader in, int version) throws IOException {
        super.readFields(e, in, version);
        ServerRecord r = (ServerRecord) e;
        r.stamp = in.readTimestamp();
        // The owner is read with readServerName and written with writeNullableServerId. The two
        // calls form a pair and must stay compatible, or the fields that follow will misalign.
        r.owner = in.readServerName();
        // active is a primitive boolean, so it is written in every case with no null handling, and
        // equalsFields compares it with ==.
        r.active = in.readBoolean();
        // The properties map comes last in both directions, so a new field can only follow it if
        // readFields and writeFields both add it there.
        r.properties = in.readStringMap();
    }

    @Override
    public void writeFields(HtEvent e, ObjectDataWriter out) throws IOException {
        super.writeFields(e, out);
        ServerRecord r = (ServerRecord) e;
        out.writeNullableTimestamp(r.stamp);
        out.writeNullableServerId(r.owner);
        out.writeBoolean(r.active);
        out.writeStringMap(r.properties);
    }

    @Override
    protected boolean equalsFields(HtEvent e, Object o, boolean strict) {
        ServerRecord a = (ServerRecord) e;
        ServerRecord b = (ServerRecord) o;
        return super.equalsFields(e, o, strict) && equalOrNull(a.stamp, b.stamp) && equalOrNull(a.owner, b.owner)
                && a.active == b.active && equalOrNull(a.properties, b.properties);
    }
}
