package server;

class DeferredResponse implements Runnable {
	final NioSslServer pool;
	final Request request;
	final SingleConnectionHandler context;
	DeferredResponse(SingleConnectionHandler handler, NioSslServer p, Request request) {
		this.context = handler;
		this.pool = p;
		this.request = request;
	}
	/**
	 * Runs the request through the server and attaches the resulting connection to the handler's
	 * connection.
	 */
	public void run() {
		final ByteConnection gq3 = pool.createConnection( request, context.connection );
		context.connection.attach( gq3 );
	}
}
