package server;

class SessionFilter implements EventFilter {
    
    final ConnectionManager manager;
    
    SessionFilter( final ConnectionManager manager ) {
        this.manager = manager;
    }
    
    /**
     * Accepts exactly when the manager reports the event handled.
     */
    @Override
    public boolean accept( final HtEvent message ) {
        return this.manager.handleEvent( message );
    }
}
