/*
 * Base for selector-driven connections: it keeps the request handler and worker pool given at
 * construction, plus the selection key once one is assigned. Disconnecting does not close on the
 * caller's thread but hands a closer to the pool. Closing marks the connection closed, closes the
 * channel, cancels the key and then tells the session, even when an earlier step throws.
 */
package server;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

public abstract class AbstractNioConnection implements NioConnection {

	protected static final MetricCounter aliveCounter = new MetricGauge("connection.nio.alive");
	protected static final MetricCounter acceptCounter = new MetricGauge("connection.nio.accept");

	protected final Request request;
	protected final WorkerPool pool;
	protected SelectionKey selectionKey;
	/**
	 * Volatile, so a close done on a pool thread is seen by isClosed callers on other threads.
	 */
	private volatile boolean closed;

	public AbstractNioConnection(WorkerPool pool, Request request) {
		this.pool = pool;
		this.request = request;
	}

	@Override
	public final Request getHandler() {
		return request;
	}

	@Override
	public final void disconnect() {
		// Runs on a pool thread rather than the caller's.
		pool.execute(new ResourceCloser(this));
	}

	protected abstract boolean isIdleTimeoutEnabled();

	void close() {
		// Set first, so isClosed reports true even while the channel close below is still running
		// or fails.
		closed = true;
		try {
			SelectableChannel channel = getChannel();
            if (channel != null) {
				try {
					channel.close();
				} catch (Throwable ex) {
					DebugLog.logException(ex);
				}
			}
			if (selectionKey != null) {
				selectionKey.cancel();
				// Clearing the key makes getChannel return null from now on, so a second close
				// skips both the channel and key steps.
				selectionKey = null;
			}
		} finally {
			// In finally, so the session hears of the close even if cancel throws.
			if (getSession() != null)
				getSession().onConnectionClosed();
		}
	}

    protected SelectableChannel getChannel() {
        // Taken from the key, so it is null before registration and after close.
        return selectionKey == null ? null : selectionKey.channel();
    }

	public void execute(Runnable task) {
		pool.execute(task);
	}

	@Override
	public boolean isClosed() {
		return closed;
	}
}
