/*
 * Runnable that registers the given acceptor as a listener with the NIO server when run.
 */
package server;

class DispatchRunnable implements Runnable {
	final ServerAcceptor event;
	final NioServer owner;

	DispatchRunnable( NioServer owner, ServerAcceptor event ) {
		this.owner = owner;
		this.event = event;	}

	@Override
	public void run() {
		owner.registerListener( event );	}
}
