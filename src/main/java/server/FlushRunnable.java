/*
 * Runnable that registers the given outbound connection as a connector with the NIO server when
 * run.
 */
package server;

class FlushRunnable implements Runnable {
	final OutboundConnection event;
	final NioServer owner;

	FlushRunnable( NioServer owner, OutboundConnection event ) {
		this.owner = owner;
		this.event = event;	}

	@Override
	public void run() {
		owner.registerConnector( event );	}
}
