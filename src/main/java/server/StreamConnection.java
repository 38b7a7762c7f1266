package server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;

/**
 * Socket connection on the NioServer selector: read bytes go to the session, handed bytes are
 * queued and written when the socket is writable.
 */
public abstract class StreamConnection extends AbstractNioConnection implements ByteConnection {
	protected SocketChannel socketChannel;
	protected ConnectionHandler session;
	private final LinkedList pending = new LinkedList();
	private ConnectionError error;

	protected StreamConnection(WorkerPool pool, Request request, ConnectionHandler session) {
		super(pool, request);
		this.session = session;
	}

	@Override
	public ConnectionHandler getSession() {
		return session;
	}

	@Override
	public void setSession(ConnectionHandler session) {
		this.session = session;
	}

	@Override
	public Request getRequest() {
		return request;
	}

	public Request getAddress() {
		return request;
	}

	public boolean isConnected() {
		return socketChannel != null && socketChannel.isConnected();
	}

	public boolean isPersistent() {
		return true;
	}

	public void onDisconnect() {
	}

	public void unsupportedClose() {
	}

	public void fillElement(Element element) {
		element.addAttribute("request", String.valueOf(request));
	}

	public void setError(ConnectionError error) {
		this.error = error;
	}

	@Override
	protected boolean isIdleTimeoutEnabled() {
		return true;
	}

	/**
	 * Queues a copy of the bytes and asks the selector for write readiness.
	 */
	@Override
	public void handle(ByteBuffer data) {
		ByteBuffer copy = ByteBuffer.allocate(data.remaining());
		copy.put(data).flip();
		synchronized (pending) {
			pending.add(copy);
		}
		SelectionKey key = selectionKey;
		if (key != null && key.isValid()) {
			key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
			key.selector().wakeup();
		}
	}

	/**
	 * Runs on the selector thread; an end of stream closes the connection.
	 */
	void onReadable() throws IOException {
		ByteBuffer buffer = ((NioServer) pool).getReadBuffer();
		buffer.clear();
		int read = socketChannel.read(buffer);
		if (read < 0) {
			close();
		} else if (read > 0 && session != null) {
			buffer.flip();
			session.onData(buffer);
		}
	}

	void onWritable() throws IOException {
		synchronized (pending) {
			while (!pending.isEmpty()) {
				ByteBuffer next = (ByteBuffer) pending.getFirst();
				socketChannel.write(next);
				if (next.hasRemaining()) {
					return;
				}
				pending.removeFirst();
			}
			// an accepted socket is registered with OP_CONNECT too, which would wake the selector while it is writable
			selectionKey.interestOps(selectionKey.interestOps() & ~(SelectionKey.OP_WRITE | SelectionKey.OP_CONNECT));
		}
	}
}
