/*
 * Queue entry for a member. A ts timestamp attribute is handled after the superclass attributes,
 * and the jid is kept in a separate member child element.
 */
package server;

public class MemberRecord extends QueueEntryBase {
    public LogicalTimestamp timestamp;
    public Address jid;

    @Override
    public MemberEntryType getSerializer() {
        return MemberEntryType.INSTANCE;
    }

    public void writeMember(Element message) {
        new Element(message, "member").setAttribute("jid", jid);
    }

    public void readMember(Element member) {
        // Expects the element produced by writeMember.
        assert "member".equals(member.name);
        jid = member.getJid("jid");
    }

    @Override
    protected void readProperties(Envelope envelope) {
        super.readProperties(envelope);
        timestamp = envelope.stanza.getTimestamp("ts");
    }

    @Override
    protected void writeAttributes(XmlWriter w) {
        super.writeAttributes(w);
        w.setAttribute("ts", timestamp);
    }
}
