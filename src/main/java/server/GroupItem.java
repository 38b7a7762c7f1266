package server;

public class GroupItem extends LoginPermissionElement {
    public Address groupId;

    public UserGroupSerializer getSerializer()
    {
        return UserGroupSerializer.INSTANCE;
    }

    protected void load(Envelope e)
    {
        super.load(e);
        groupId = e.stanza.getAddress("groupId");
    }

    protected void save(XmlWriter p)
    {
        saveBase(p);
        // Base attributes come first, then the parent's, then groupId. closeEmptyTag must come last,
        // after all attributes are set.
        super.save(p);
        p.setAttribute("groupId", groupId);
        p.closeEmptyTag();
    }
}
