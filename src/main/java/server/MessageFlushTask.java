/*
 * A task that sends a batch of events through the manager's state machine in list order, then the
 * final model, and then stops the environment if asked. Unlike MessageDispatchTask, it catches
 * nothing, so a failing send skips the rest, including the stop.
 */
package server;

import java.util.Iterator;
import java.util.List;

class MessageFlushTask implements Runnable {
    
    final List           messages;
    
    final TimestampedModel lastMessage;

    final boolean         stop;

    final ConnectionManager        manager;
    
    MessageFlushTask( final ConnectionManager manager, final List messages, final TimestampedModel lastMessage, final boolean stop ) {
        this.manager = manager;
        this.messages = messages;
        this.lastMessage = lastMessage;
        this.stop = stop;
    }
    
    @Override
    public void run() {
        final Iterator iterator = this.messages.iterator();
        while( iterator.hasNext() )
            this.manager.stateMachine.sendMessage( ( HtEvent )iterator.next() );
        this.manager.stateMachine.sendMessage( this.lastMessage );
        if( this.stop )
            Environment.getInstance().stop();
    }
}
