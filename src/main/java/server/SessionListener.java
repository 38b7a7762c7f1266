package server;

/**
 * Level-0 listener that passes each event's owner to the manager and always reports the event
 * handled.
 */
class SessionListener implements LevelFilter {
    
    final ConnectionManager manager;
    
    SessionListener( final ConnectionManager manager ) {
        this.manager = manager;
    }
    
    @Override
    public int getLevel() {
        return 0;
    }
    
    public boolean handle( final HudHtEvent message ) {
        this.manager.sendMessage( message.event );
        return true;
    }
    
    @Override
    public boolean accepts( final TimedEvent message ) {
        // Events that are not HudHtEvent throw ClassCastException here.
        return handle( ( HudHtEvent )message );
    }
}
