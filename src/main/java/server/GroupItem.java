package server;

public class GroupItem extends LoginPermissionElement {
    public Address groupId;

    public UserGroupSerializer getDefaultType()
    {
        return UserGroupSerializer.INSTANCE;
    }

    protected void load(Envelope e)
    {
        loadBase(e);
        groupId = e.stanza.getAddress("groupId");
    }

    protected void save(XmlWriter p)
    {
        saveBase(p);
        // Base attributes come first, then the parent's, then groupId. endElement must come last,
        // after all attributes are set.
        super.save(p);
        p.setAttribute("groupId", groupId);
        p.endElement();
    }
}
