/*
 * Fixed set of six presence statuses under one id registry, each carrying online, messageable and
 * busyable flags. cast turns a Value into a status and gives null for an undefined value. Any
 * other value that is not a status also gives null, after an assertion fails when assertions are
 * enabled. toUserStatus maps each constant to its UserStatus counterpart by identity.
 */
package server;

public class PresenceStatus extends NamedType
{
    private static final IdRegistry CATEGORY = new IdRegistry(Protocol.PRESENCE_STATUS_TYPE_ID);
    /**
     * TYPE and CATEGORY are the same registry object, which getRegistry and getType also return.
     */
    public static final IdRegistry TYPE = CATEGORY;
    /**
     * Flags are online, messageable and busyable, in that order. Only OFFLINE is neither online nor
     * messageable, and only AWAY, DND and XA are busyable.
     */
    public static final PresenceStatus AVAILABLE = new PresenceStatus("available", true, true, false);
    public static final PresenceStatus AWAY = new PresenceStatus("away", true, true, true);
    public static final PresenceStatus DND = new PresenceStatus("dnd", true, true, true);
    public static final PresenceStatus FREE_FOR_CHAT = new PresenceStatus("freeForChat", true, true, false);
    public static final PresenceStatus OFFLINE = new PresenceStatus("offline", false, false, false);
    public static final PresenceStatus XA = new PresenceStatus("xa", true, true, true);

    public final boolean online;
    public final boolean messageable;
    public final boolean busyable;

    /**
     * The constructor is private, so the six constants are the only instances, and that lets
     * toUserStatus compare with ==.
     */
    private PresenceStatus(String typeName, boolean online, boolean messageable, boolean busyable)
    { super(typeName); this.online=online; this.messageable=messageable; this.busyable=busyable; }

    @Override
    public IdRegistry getRegistry() { return CATEGORY; }

    public static PresenceStatus cast(Value statusType)
    {
        if (statusType.isUndefined()) {
            return null;
        } else if (statusType instanceof PresenceStatus) {
            return (PresenceStatus) statusType;
        }

        assert false;
        return null;
    }

    public UserStatus toUserStatus()
    {
        if (this == OFFLINE) return UserStatus.offline;
        if (this == AVAILABLE) return UserStatus.available;
        if (this == AWAY) return UserStatus.away;
        if (this == XA) return UserStatus.xa;
        if (this == DND) return UserStatus.dnd;
        if (this == FREE_FOR_CHAT) return UserStatus.freeForChat;
        // Not reached while only the six constants exist. With assertions off it falls back to
        // offline.
        assert false;
        return UserStatus.offline;
    }

    @Override
    public VariantType getType() { return getRegistry(); }
}
