/*
 * Runnable that, when run, has the server build a connection for the stored request over the
 * handler's connection, then attaches the result to that connection.
 */
package server;

class DeferredResponse implements Runnable {
	final NioSslServer server;
	final Request request;
	final SingleConnectionHandler handler;
	DeferredResponse(SingleConnectionHandler handler, NioSslServer server, Request request) {
		this.handler = handler;
		this.server = server;
		this.request = request;
	}
	public void run() {
		final ByteConnection connection = server.createConnection( request, handler.connection );
		handler.connection.attach( connection );
	}
}
