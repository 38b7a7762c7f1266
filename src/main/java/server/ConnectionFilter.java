/*
 * Stands in front of a TLS connection for the handler it serves: it reports closes to the handler
 * and hands out that handler as the session. Every other call goes to the AbstractSelectable set
 * by attach.
 */
package server;

import java.nio.ByteBuffer;

/**
 * The connection NioSslServer.createConnection returns: it stands for the TLS connection to its
 * handler, which gets the connection's events and bytes.
 */
public abstract class ConnectionFilter implements ByteConnection, Binding {
	protected ConnectionHandler handler;
	/**
	 * Null until attach runs, so methods that pass calls on to it need attach first.
	 */
	protected AbstractSelectable connection;

	protected ConnectionFilter(NioSslServer server, Request request, ConnectionHandler handler) {
		this.handler = handler;
	}

	public abstract boolean isFlagged();

	void attach(AbstractSelectable connection) {
		this.connection = connection;
	}

	@Override
	public ConnectionHandler createSession(ByteConnection connection) {
		return handler;
	}

	@Override
	public void onConnectionClosed() {
		handler.onConnectionClosed();
	}

	@Override
	public ConnectionHandler getSession() {
		return handler;
	}

	@Override
	public void setSession(ConnectionHandler session) {
		// The new handler is kept here and also set on the underlying connection, so both report
		// the same session.
		this.handler = session;
		connection.setSession(session);
	}

	@Override
	public Request getHandler() {
		return connection.getHandler();
	}

	@Override
	public Request getRequest() {
		return connection.getRequest();
	}

	@Override
	public void handle(ByteBuffer data) {
		connection.handle(data);
	}

	@Override
	public void disconnect() {
		connection.disconnect();
	}

	@Override
	public boolean isClosed() {
		return connection.isClosed();
	}
}
