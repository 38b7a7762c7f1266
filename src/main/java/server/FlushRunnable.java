package server;

/**
 * Lets the scheduler handle this connection later, on the executing thread.
 */
class FlushRunnable implements Runnable {
	final OutboundConnection event;
	final ConnectionScheduler owner;

	FlushRunnable( ConnectionScheduler owner, OutboundConnection event ) {
		this.owner = owner;
		this.event = event;	}

	@Override
	public void run() {
		ConnectionScheduler.access$300( owner, event );	}
}
