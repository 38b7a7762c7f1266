/*
 * Reads, writes and compares AgentStatusRecord. QueueDescriptorKind covers the base fields. Then
 * come plainText and xhtmlText as UTF strings and agentsStatus as an int. The body has no field
 * labels, so readFields and writeFields must list the fields in the same order.
 */
package server;

import java.io.IOException;

/**
 * Serializer for AgentStatusRecord, the queue agent status event, under type name "QueueAgentStatus" and version 0. The body holds
 * the fields of its base, then plainText, xhtmlText, agentsStatus.
 */
public class Schema extends QueueDescriptorKind<AgentStatusRecord> {

    public static final Schema INSTANCE = new Schema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public AgentStatusRecord newInstance() {
        return new AgentStatusRecord();
    }

    @Override
    public String getTypeName() {
        return "QueueAgentStatus";
    }

    @Override
    public void readFields(AgentStatusRecord x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        // The order here mirrors writeFields: plainText, xhtmlText, then agentsStatus.
        x.plainText = in.readUTF();
        x.xhtmlText = in.readUTF();
        x.agentsStatus = in.readInt();
    }

    @Override
    public void writeFields(AgentStatusRecord x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeUTF(x.plainText);
        out.writeUTF(x.xhtmlText);
        out.writeInt(x.agentsStatus);
    }

    @Override
    protected boolean equalFields(AgentStatusRecord x, Object other, boolean strict) {
        AgentStatusRecord o = (AgentStatusRecord) other;
        // The strings are compared with equalOrNull and agentsStatus with ==. The && chain stops
        // at the first field that differs.
        return super.equalFields(x, other, strict) && equalOrNull(x.plainText, o.plainText) && equalOrNull(x.xhtmlText, o.xhtmlText) && x.agentsStatus == o.agentsStatus;
    }
}
