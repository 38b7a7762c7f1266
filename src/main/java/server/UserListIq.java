/*
 * Roster item for a device: load and save add the list of users it serves to the base item's
 * fields.
 */
package server;

import java.util.List;

/**
 * "Device": a device (the item id) and the users it serves.
 */
public class UserListIq extends AbstractRosterItem {
    public List users;

    @Override
    public DeviceSerializer getSerializer() {
        return DeviceSerializer.INSTANCE;
    }

    @Override
    protected void load(Envelope e) {
        super.load(e);
        users = e.stanza.getList(USERS_TAG);
    }

    @Override
    protected void save(XmlWriter p) {
        super.save(p);
        // A null list writes no attribute, but the tag is still closed.
        if (users != null)
            p.setAddressListAttribute(USERS_TAG, users);
        p.closeEmptyTag();
    }
}
