package server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;

/**
 * One TLS connection of DefaultSslTransport (or its listening socket). process() runs on the
 * NioSslServer thread: it reads, unwraps and hands the plain bytes to the session, wraps the bytes
 * handed to it and writes them.
 */
public class AbstractSelectable implements ByteConnection {
	final DefaultSslTransport transport;
	final Request request;
	final Binding binding;
	SocketChannel channel;
	SelectionKey key;
	private SSLEngine engine;
	private ConnectionHandler session;
	private ByteBuffer netIn;
	private ByteBuffer netOut;
	private ByteBuffer appIn;
	private final LinkedList pending = new LinkedList();
	private boolean established;
	private volatile boolean closed;

	AbstractSelectable(DefaultSslTransport transport, Request request, Binding binding) {
		this.transport = transport;
		this.request = request;
		this.binding = binding;
	}

	/**
	 * Called once the socket is connected or accepted: makes the engine and the session, and starts
	 * the handshake on the server thread.
	 */
	void start() {
		try {
			engine = request.settings.createSSLEngine(request.host, request.port);
			engine.setUseClientMode(request.client);
			netIn = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
			netOut = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
			netOut.flip();
			appIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
			session = binding.bind(this);
			engine.beginHandshake();
		} catch (Throwable t) {
			DebugLog.logException(t);
			disconnect();
			return;
		}
		transport.getServer().addConnection(this);
	}

	@Override
	public Request getHandler() {
		return request;
	}

	@Override
	public Request getRequest() {
		return request;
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
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Queues a copy of the plain bytes; the server thread encrypts and sends them.
	 */
	@Override
	public void handle(ByteBuffer data) {
		ByteBuffer copy = ByteBuffer.allocate(data.remaining());
		copy.put(data).flip();
		synchronized (pending) {
			pending.add(copy);
		}
		transport.getServer().addConnection(this);
	}

	@Override
	public void disconnect() {
		if (closed) {
			return;
		}
		// What the session wrote before its close, such as the end of its stream, still goes out.
		try {
			if (established) {
				send();
			}
		} catch (IOException e) {
			DebugLog.logFine("Not sent before the close: " + e);
		}
		closed = true;
		if (key != null) {
			key.cancel();
		}
		FileUtils.closeSelectableChannel(key != null ? key.channel() : channel);
		if (session != null) {
			session.onConnectionClosed();
		} else {
			binding.onConnectionClosed();
		}
	}

	/**
	 * One round of TLS work; it leaves the key asking for reads, and for writes while encrypted
	 * bytes are left.
	 */
	void process() throws IOException {
		if (closed || engine == null) {
			return;
		}
		int read = channel.read(netIn);
		unwrapAll();
		send();
		if (read < 0 || engine.isInboundDone()) {
			disconnect();
			return;
		}
		transport.setInterest(this, netOut.hasRemaining() ? SelectionKey.OP_READ | SelectionKey.OP_WRITE : SelectionKey.OP_READ);
	}

	private void unwrapAll() throws IOException {
		netIn.flip();
		try {
			while (netIn.hasRemaining() || engine.getHandshakeStatus() == HandshakeStatus.NEED_UNWRAP_AGAIN) {
				if (engine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
					wrap(ByteBuffer.allocate(0));
					continue;
				}
				SSLEngineResult result = engine.unwrap(netIn, appIn);
				runTasks(result);
				if (appIn.position() > 0) {
					appIn.flip();
					session.onData(appIn);
					appIn.clear();
				}
				if (result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW
						|| result.getStatus() == SSLEngineResult.Status.CLOSED) {
					break;
				}
				if (result.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW) {
					ByteBuffer larger = ByteBuffer.allocate(appIn.capacity() * 2);
					appIn = larger;
				}
			}
		} finally {
			netIn.compact();
		}
	}

	/**
	 * Encrypts and writes what is pending; the server thread and a closing session take turns.
	 */
	private void send() throws IOException {
		synchronized (pending) {
			wrapAll();
			flush();
		}
	}

	private void wrapAll() throws IOException {
		while (engine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
			wrap(ByteBuffer.allocate(0));
		}
		if (!established) {
			return;
		}
		synchronized (pending) {
			while (!pending.isEmpty()) {
				ByteBuffer next = (ByteBuffer) pending.getFirst();
				wrap(next);
				if (next.hasRemaining()) {
					return;
				}
				pending.removeFirst();
			}
		}
	}

	private void wrap(ByteBuffer plain) throws IOException {
		netOut.compact();
		try {
			SSLEngineResult result = engine.wrap(plain, netOut);
			if (result.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW) {
				netOut.flip();
				flush();
				netOut.compact();
				result = engine.wrap(plain, netOut);
			}
			runTasks(result);
		} finally {
			netOut.flip();
		}
	}

	private void runTasks(SSLEngineResult result) {
		Runnable task;
		while ((task = engine.getDelegatedTask()) != null) {
			task.run();
		}
		if (result.getHandshakeStatus() == HandshakeStatus.FINISHED && !established) {
			established = true;
			session.onConnected();
		}
	}

	private void flush() throws IOException {
		while (netOut.hasRemaining()) {
			if (channel.write(netOut) == 0) {
				return;
			}
		}
	}
}
