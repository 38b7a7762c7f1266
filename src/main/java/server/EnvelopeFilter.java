package server;

class EnvelopeFilter implements EventFilter {
    
    final ConnectionManager session;
    
    EnvelopeFilter( final ConnectionManager session ) {
        this.session = session;
    }
    
    public boolean acceptModel( final TimestampedModel model ) {
        return this.session.queueOrSend( model, false );
    }
    
    @Override
    public boolean accept( final HtEvent message ) {
        // Non-TimestampedModel events throw ClassCastException. queueOrSend always gets false from
        // this filter.
        return this.acceptModel( ( TimestampedModel )message );
    }
}
