/*
 * Listens on a port through a non-blocking ServerSocketChannel registered with a selector. bind
 * must run first: it opens and binds the channel, attaches this acceptor to its OP_ACCEPT key and
 * notifies the Binding. Each acceptConnection registers the accepted socket with the same
 * selector, wraps it in a SocketConnection and passes it the Binding. Phases lasting over one
 * second are logged. A shared acceptCounter is incremented on construction and decremented on
 * close.
 */
package server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import lombok.SneakyThrows;

public class ServerAcceptor extends AbstractNioConnection implements ValueProvider {
	private final Binding binding;
	private ServerSocketChannel serverChannel;

	public ServerAcceptor(WorkerPool pool, Request request, Binding binding) {
		super(pool, request);
		this.binding = binding;
		// Paired with the decrement in close.
		acceptCounter.increment();
	}

	@Override
	public Binding getSession() {
		return binding;
	}

	/**
	 * SneakyThrows lets bind throw the checked Exception below without declaring it.
	 */
	@SneakyThrows
	void bind(Selector selector) {
		try {
			serverChannel = ServerSocketChannel.open();
			serverChannel.configureBlocking(false);
			InetSocketAddress addr = new InetSocketAddress(request.port);
			serverChannel.socket().bind(addr);
			// Attaching this to the key lets selector dispatch find the acceptor for accept
			// readiness.
			selectionKey = serverChannel.register(selector, SelectionKey.OP_ACCEPT, this);
			getSession().onBound();
		} catch (final Throwable ex) {
			// Any failure while binding closes the acceptor, which also undoes the counter
			// increment, before the wrapped exception naming the port is rethrown.
			close();
			throw new Exception("Couldn't bind to " + request.port + " port", ex);
		}
	}

	@Override
	void close() {
		acceptCounter.decrement();
		FileUtils.closeServerSocketChannel(serverChannel);
		// Nulling the channel means a later bind opens a fresh one.
		serverChannel = null;
		super.close();
	}

	void acceptConnection() {
		long started = System.nanoTime();
		try {
			assert selectionKey != null;
			assert serverChannel == selectionKey.channel();
			SocketChannel connectedSocket = serverChannel.accept();
			// Accepted sockets must be non-blocking before they can be registered with a selector.
			connectedSocket.configureBlocking(false);
			connectedSocket.socket().setKeepAlive(request.settings.keepAlive());
			// Once the binding is closed, new sockets are closed at once instead of being
			// registered.
			if (binding.isClosed()) {
				connectedSocket.close();
			} else {
				Selector selector = selectionKey.selector();
				// The new socket joins the acceptor's own selector with read, write and connect
				// interest.
				connectedSocket.register(selector, SelectionKey.OP_READ | SelectionKey.OP_WRITE | SelectionKey.OP_CONNECT);
				// keyFor returns the key that the register call above just created.
				SelectionKey key = connectedSocket.keyFor(selector);
				// The SocketConnection attaches itself to this key, taking over dispatch for the
				// socket.
				SocketConnection newConnection = new SocketConnection(pool, request, key);
				long total = System.nanoTime() - started;
				// Logs only when more than one second elapsed. For example, 2,345,000,000 ns
				// prints as 2.345s: whole seconds from total / 10^9 and milliseconds from (total /
				// 10^6) % 1000.
				if (total > 1000000000) {
					DebugLog.logInfo("NIO Accept connection " + (total / 1000000000) + '.'
							+ (total / 1000000) % 1000 + "s " + this.describe());
				}
				long handleStarted = System.nanoTime();
				// Timed separately from the accept phase so a slow binding shows up on its own.
				newConnection.handle(binding);
				total = System.nanoTime() - handleStarted;
				if (total > 1000000000) {
					DebugLog.logInfo("NIO Accept connection doAccept" + (total / 1000000000) + '.'
							+ (total / 1000000) % 1000 + "s " + this.describe());
				}
			}
		} catch (IOException ex) {
			DebugLog.logException(ex);
		} finally {
			// Logged in finally, so the total is reported even when accepting fails.
			long total = System.nanoTime() - started;
			if (total > 1000000000) {
				DebugLog.logInfo("NIO Accept connection total " + (total / 1000000000) + '.'
						+ (total / 1000000) % 1000 + "s " + this.describe());
			}
		}
	}

	@Override
	protected boolean isIdleTimeoutEnabled() {
		// The listening acceptor is excluded from idle timeouts.
		return false;
	}

}
