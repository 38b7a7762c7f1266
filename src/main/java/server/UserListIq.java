package server;

import java.util.List;

/**
 * "Device": a device (the item id) and the users it serves.
 */
public class UserListIq extends AbstractRosterItem {
    public List slots;

    @Override
    public DeviceSerializer getSerializer() {
        return DeviceSerializer.INSTANCE;
    }

    @Override
    protected void load(Envelope e) {
        super.load(e);
        slots = e.stanza.getList(USERS_TAG);
    }

    @Override
    protected void save(XmlWriter p) {
        super.save(p);
        if (slots != null)
            p.setAddressListAttribute(USERS_TAG, slots);
        p.closeEmptyTag();
    }
}
