package server;

/**
 * Level-0 listener that passes each event's owner to the session and always reports the event
 * handled.
 */
class SessionListener implements LevelFilter {
    
    final ConnectionManager session;
    
    SessionListener( final ConnectionManager session ) {
        this.session = session;
    }
    
    @Override
    public int getLevel() {
        return 0;
    }
    
    public boolean handle( final HudHtEvent message ) {
        this.session.sendMessage( message.event );
        return true;
    }
    
    @Override
    public boolean accepts( final TimedEvent message ) {
        // Events that are not HudHtEvent throw ClassCastException here.
        return handle( ( HudHtEvent )message );
    }
}
