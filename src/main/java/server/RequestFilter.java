/*
 * Passes connect messages to the manager's onConnectRequest and returns its answer; accept casts
 * each event to ConnectMessage, so other event types throw ClassCastException.
 */
package server;

class RequestFilter implements EventFilter {
    
    final ConnectionManager manager;
    
    RequestFilter( final ConnectionManager manager ) {
        this.manager = manager;
    }
    
    public boolean acceptRequest( final ConnectMessage request ) {
        return this.manager.onConnectRequest( request );
    }
    
    @Override
    public boolean accept( final HtEvent message ) {
        return this.acceptRequest( ( ConnectMessage )message );
    }
}
