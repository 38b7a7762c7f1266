/*
 * Roster item keyed by a channel id: load reads it from the stanza's "id" attribute, and save
 * writes the base attributes first, then "id".
 */
package server;

public abstract class AbstractRosterItem extends DefaultStatusBase {
    protected static final String JID_ATTR = "jid";
    protected static final String ITEM_TAG = "item";
    protected static final String USERS_TAG = "users";
    public ChannelId id;

    public ItemKind getSerializer()
    {
        return ItemKind.INSTANCE;
    }

    protected void load(Envelope e)
    {
        id = e.stanza.getChannelId("id");
    }

    protected void save(XmlWriter p)
    {
        saveBase(p);
        p.setAttribute("id", id);
    }
}
