package server;

import java.util.List;

/**
 * A group entry of a HudGroupEvent: the group's jid, its type, whether it is shown even when
 * empty (forced) and its member addresses. Equality and hash use jid only, as for RosterItem.
 */
public class GroupEntry
{
    public final String jid;
    public Integer type;
    public boolean forced;
    public List members;

    public GroupEntry(String jid)
    {
        this.jid = jid;
    }

    public GroupEntry(Element e)
    {
        jid = e.getAttribute("jid");
        String t = e.getAttribute("type");
        type = t == null ? null : Integer.valueOf(t);
        forced = e.getBoolean("forced");
        members = e.getList("members");
    }

    public void writeTo(XmlWriter xml)
    {
        xml.startTag("group").setAttribute("jid", jid);
        if (type != null)
            xml.setAttribute("type", type.intValue());
        if (forced)
            xml.setAttribute("forced", true);
        if (members != null)
            xml.setAddressListAttribute("members", members);
        xml.closeEmptyTag();
    }

    @Override
    public int hashCode()
    {
        return 31 + ((jid == null) ? 0 : jid.hashCode());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GroupEntry other = (GroupEntry)obj;
        return jid == null ? other.jid == null : jid.equals(other.jid);
    }
}
