package server;

/**
 * Delivers one message to the manager's outgoing side. Any Throwable, including Errors, is only
 * logged.
 */
class MessageDispatchTask implements Runnable {
    
    final HtEvent        message;

    final ConnectionManager        manager;
    
    MessageDispatchTask( final ConnectionManager manager, final HtEvent message ) {
        this.manager = manager;
        this.message = message;
    }
    
    @Override
    public void run() {
        try {
            this.manager.stateMachine.sendMessage( this.message );
        } catch ( final Throwable t ) {
            DebugLog.logException( t );
        }
    }
}
