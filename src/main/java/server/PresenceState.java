/*
 * Three presence states, connecting, offline and online, sharing one IdRegistry that is built from
 * the protocol's presence type id and also serves as their VariantType. The static block creates
 * the registry before any state, and the private constructor of this final class allows no other
 * instances.
 */
package server;

public final class PresenceState extends NamedType
{
    private static final IdRegistry registry;
    
    public static final IdRegistry REGISTRY;
    
    public static final PresenceState CONNECTING;
    
    public static final PresenceState OFFLINE;
    
    public static final PresenceState ONLINE;
    
    static {
        registry = new IdRegistry( Protocol.PRESENCE_STATE_TYPE_ID );
        REGISTRY = PresenceState.registry;
        CONNECTING = new PresenceState( "connecting" );
        OFFLINE = new PresenceState( "offline" );
        ONLINE = new PresenceState( "online" );
    }
    
    private PresenceState( final String id ) {
        super( id );
    }
    
    @Override
    public IdRegistry getRegistry() {
        return PresenceState.registry;
    }
    
    @Override
    public VariantType getType() {
        return this.getRegistry();
    }
}
