package server;

class RequestFilter implements EventFilter {
    
    final ConnectionManager session;
    
    RequestFilter( final ConnectionManager session ) {
        this.session = session;
    }
    
    public boolean acceptRequest( final ConnectMessage request ) {
        return this.session.onConnectRequest( request );
    }
    
    @Override
    public boolean accept( final HtEvent message ) {
        // Every event reaching this filter must be a Request; anything else throws
        // ClassCastException.
        return this.acceptRequest( ( ConnectMessage )message );
    }
}
