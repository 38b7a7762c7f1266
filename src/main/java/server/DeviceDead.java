/*
 * Roster item that adds a list of user addresses to the fields its base class loads and saves,
 * stored as one attribute under USERS_TAG.
 */
package server;

import java.util.List;

/**
 * "DeviceDead": the users whose device (the item id) is gone.
 */
public class DeviceDead extends AbstractRosterItem {
    public List users;

    @Override
    public DeviceDeadSerializer getSerializer() {
        return DeviceDeadSerializer.INSTANCE;
    }

    @Override
    protected void load(Envelope e) {
        super.load(e);
        // getList gives null when the attribute is absent, and save then writes no attribute.
        users = e.stanza.getList(USERS_TAG);
    }

    @Override
    protected void save(XmlWriter p) {
        super.save(p);
        if (users != null)
            p.setAddressListAttribute(USERS_TAG, users);
        p.closeEmptyTag();
    }
}
