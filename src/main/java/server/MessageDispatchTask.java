package server;

/**
 * Delivers one message to the session's outgoing side. Any Throwable, including Errors, is only
 * logged.
 */
class MessageDispatchTask implements Runnable {
    
    final HtEvent        message;

    final ConnectionManager        session;
    
    MessageDispatchTask( final ConnectionManager session, final HtEvent message ) {
        this.session = session;
        this.message = message;
    }
    
    @Override
    public void run() {
        try {
            this.session.stateMachine.sendMessage( this.message );
        } catch ( final Throwable t ) {
            DebugLog.logException( t );
        }
    }
}
