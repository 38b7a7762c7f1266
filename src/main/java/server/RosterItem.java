/*
 * Immutable roster entry (address, action, subscription, name, group) that is read from an Element
 * and written back as an empty "item" tag with the same attribute names, so the Element
 * constructor or parse can read writeTo output. Equality and hashing depend only on the address.
 */
package server;

public class RosterItem
{
    /**
     * A null action makes writeTo leave the action attribute out entirely.
     */
    public static final String ACTION_NONE = null;
    public static final String ACTION_DELETE = "del";

    public final Address jid;
    public final String action;
    public final PresenceType subscription;
    public final String name;
    public final String group;

    public RosterItem(Address jid, String action, PresenceType subscription, String name, String group)
    {
        this.jid = jid;
        this.action = action;
        this.subscription = subscription;
        this.name = name;
        this.group = group;
    }

    /**
     * Builds a removal entry for an address: action "del", subscription unsubscribed, empty name
     * and no group.
     */
    RosterItem(Address jid)
    {
        this.jid = jid;
        this.action = ACTION_DELETE;
        this.subscription = PresenceType.unsubscribed;
        this.name = "";
        this.group = null;
    }

    public RosterItem(Element e)
    {
        jid = e.getAddress("jid");
        action = e.getAttribute("action");
        subscription = PresenceType.fromCode(e.getAttribute("presence"));
        name = e.getAttribute("name");
        group = e.getAttribute("group");
    }

    public void writeTo(XmlWriter xml)
    {
        xml.startTag("item").setAttribute("jid", jid)
                .setAttribute("presence", subscription.getCode())
                .setAttribute("name", name)
                .setAttribute("group", group);

        // Only a non-null action is written, so ACTION_NONE items produce a tag with no action
        // attribute.
        if (action != null)
            xml.setAttribute("action", action);

        xml.closeEmptyTag();
    }

    /**
     * Produces the same field values as the Element constructor, but goes through the public
     * constructor.
     */
    public static RosterItem parse(Element e)
    {
        Address jid = e.getAddress("jid");
        String action = e.getAttribute("action");
        String name = e.getAttribute("name");
        String group = e.getAttribute("group");
        // Reads the subscription from the "presence" attribute that writeTo emits, as the Element
        // constructor does.
        String subscriptionTypeString = e.getAttribute("presence");
        PresenceType subscriptionType = PresenceType.fromCode(subscriptionTypeString);

        return new RosterItem(jid, action, subscriptionType, name, group);
    }

    /**
     * Only jid is hashed, which keeps hashCode consistent with equals; a null jid hashes to 31 * 1
     * + 0 = 31.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((jid == null) ? 0 : jid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RosterItem other = (RosterItem)obj;
        // Items with equal jids are equal even when action, subscription, name or group differ, so
        // a hash set keeps one item per address.
        if (jid == null)
        {
            if (other.jid != null)
                return false;
        }
        else if (!jid.equals(other.jid))
            return false;
        return true;
    }
}
