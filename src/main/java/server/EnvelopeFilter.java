package server;

class EnvelopeFilter implements EventFilter {
    
    final ConnectionManager session;
    
    EnvelopeFilter( final ConnectionManager session ) {
        this.session = session;
    }
    
    public boolean acceptModel( final TimestampedModel stanza ) {
        return this.session.queueOrSend( stanza, false );
    }
    
    @Override
    public boolean accept( final HtEvent message ) {
        // Non-TimestampedModel events throw ClassCastException. handleModel always gets false from
        // this filter.
        return this.acceptModel( ( TimestampedModel )message );
    }
}
