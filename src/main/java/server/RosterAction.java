/*
 * Writes a roster change as one empty XML element whose attributes are its seven fields, and reads
 * them back from the stanza. groups is handled as an Address, the rest as plain strings. Binary
 * serialization goes through RosterActionSerializer.
 */
package server;

/**
 * A change to one roster entry (add, update, remove) sent between servers; all its fields are
 * attributes.
 */
public class RosterAction extends IdentifiedItem {
    public String action;
    public String jid;
    public Address groups;
    public String nickname;
    public String subscription;
    public String groupName;
    public String ask;

    @Override
    public RosterActionSerializer getSerializer() {
        return RosterActionSerializer.INSTANCE;
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        // Addressing and the base properties come before the roster attributes. closeEmptyTag ends
        // the element, so every attribute must be set before it.
        writeAddressing(w);
        super.writeProperties(w);
        w.setAttribute("action", action).setAttribute("jid", jid)
                .setAttribute("groups", groups).setAttribute("nickname", nickname)
                .setAttribute("subscription", subscription)
                .setAttribute("groupName", groupName).setAttribute("ask", ask);
        w.closeEmptyTag();
    }

    @Override
    protected void readBody(Envelope e) {
        action = e.stanza.getAttribute("action");
        jid = e.stanza.getAttribute("jid");
        // groups is parsed as an Address, unlike the other attributes, which stay raw strings.
        groups = e.stanza.getAddress("groups");
        nickname = e.stanza.getAttribute("nickname");
        subscription = e.stanza.getAttribute("subscription");
        groupName = e.stanza.getAttribute("groupName");
        ask = e.stanza.getAttribute("ask");
    }
}
