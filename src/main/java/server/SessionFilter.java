package server;

class SessionFilter implements EventFilter {
    
    final ConnectionManager session;
    
    SessionFilter( final ConnectionManager session ) {
        this.session = session;
    }
    
    /**
     * Accepts exactly when the session reports the event handled.
     */
    @Override
    public boolean accept( final HtEvent message ) {
        return this.session.handleEvent( message );
    }
}
