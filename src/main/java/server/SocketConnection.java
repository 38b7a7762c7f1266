/*
 * Wraps an accepted socket whose selection key is already registered, making itself that key's
 * attachment. handle then binds a session from the given Binding and closes the connection when
 * binding fails or yields no session.
 */
package server;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class SocketConnection extends StreamConnection {
	public SocketConnection(WorkerPool pool, Request request, SelectionKey key) {
		super(pool, request, null);
		this.selectionKey = key;
		// The channel is taken from the key, so the key must belong to a SocketChannel.
		this.socketChannel = (SocketChannel) selectionKey.channel();
		// Attaching replaces any earlier attachment, so selector events for this key now reach
		// this connection.
		this.selectionKey.attach(this);
	}

	@Override
	public void fillElement(Element element) {
		// The remote address attribute is added before the base class fills its own fields.
		element.addAttribute(
				"remoteAddress",
				socketChannel.socket().getRemoteSocketAddress().toString());
		super.fillElement(element);
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public Request getAddress() {
		// Builds a new Request from the peer's InetAddress and this connection's request.
		return new Request(socketChannel.socket().getInetAddress(), request);
	}

	@Override
	public void unsupportedClose() {
		assert false;
	}

	void handle(Binding session) {
		try {
			this.session = session.bind(this);
			// A null session is treated like a thrown failure, so both paths close the connection
			// and log.
			if ( this.session == null ) {
				throw new Exception();
			}
		} catch ( Throwable thrown ) {
			close();
			DebugLog.logException( thrown );
		}
	}

}
