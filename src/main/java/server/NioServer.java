/*
 * Runs one NIO event loop thread. newListener and newConnector return their connection at once and
 * post it to the loop, where it is registered with the selector later. Each runCycle runs queued
 * tasks, waits up to one second in select, then hands each ready key to the connection attached to
 * it. An error while handling a key closes only that connection. Phases longer than a second are
 * logged, and each cycle's working time goes to cycleTime. One direct 64000-byte buffer is handed
 * to every caller of getReadBuffer.
 */
package server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class NioServer extends SslTaskRunner {
    private static final long NANOS_PER_SECOND = 1000000000L;
    private static final long NANOS_PER_MILLI = 1000000L;
    private Selector selector;
    /**
     * Allocated once, so every caller of getReadBuffer gets this same buffer.
     */
    private final ByteBuffer readBuffer =
            ByteBuffer.allocateDirect(64000);

    public NioServer() {
        super("NIOServer:plain", new DataCounter("nio.plan.cycleTime"));
    }

    @Override
    protected void open() throws IOException {
        // Runs on the loop thread; until it does, selector is null, which wakeUpSelector allows.
        assert isInThread();
        selector = Selector.open();
    }

    @Override
    public ServerAcceptor newListener(Request settings, Binding callback) {
        assert (settings != null);
        assert callback != null;
        // Only server-side settings are accepted here; client settings go through newConnector.
        assert (!settings.client);
        ServerAcceptor result = new ServerAcceptor(this, settings, callback);
        // The acceptor is returned before it is bound, since binding happens later in a posted
        // task.
        post(new DispatchRunnable(this, result));
        return result;
    }

    protected void registerListener(ServerAcceptor connection) {
        assert isInThread();
        try {
            // A bind failure closes the acceptor and is logged, not rethrown, so newListener's
            // caller doesn't see it as an exception.
            connection.bind(selector);
        } catch (Throwable ex) {
            closeConnection(connection);
            DebugLog.logException(ex);
        }
    }

    @Override
    public ByteConnection newConnector(Request settings,
                                          ConnectionHandler callback) {
        assert (settings != null);
        assert callback != null;
        assert (settings.client);
        OutboundConnection result = new OutboundConnection(this, settings, callback);
        // As with listeners, the connection comes back before it is registered with the selector.
        post(new FlushRunnable(this, result));
        return result;
    }

    void registerConnector(OutboundConnection connection) {
        assert isInThread();
        try {
            connection.register(selector);
        } catch (Throwable ex) {
            closeConnection(connection);
            DebugLog.logException(ex);
        }
    }

    @Override
    protected void runCycle() throws IOException {
        // Marks the watchdog once per cycle, before any work.
        ThreadWatchdog.INSTANCE.markNio();
        assert isInThread();
        long start;
        long duration;
        long totalTime = 0;
        try {
            start = System.nanoTime();
            runTasks();
            duration = System.nanoTime() - start;
            // For 2,345,000,000 ns the message reads 2 seconds, then 2345 % 1000 = 345 ms, giving
            // "2.345s".
            if (duration > NANOS_PER_SECOND) {
                DebugLog.logInfo("NIO tasks process " +
                        (duration / NANOS_PER_SECOND) + '.'
                        + (duration / NANOS_PER_MILLI) % 1000 + "s");
            }
            totalTime += duration;
            // The 1000 ms timeout limits how long posted tasks wait when no one wakes the
            // selector.
            int sel = selector.select(1000L);
            long start2 = System.nanoTime();
            if (sel > 0) {
                processSelectedKeys();
            }

            // Timed from after select returns, so idle waiting is not counted in cycleTime.
            duration = System.nanoTime() - start2;
            if (duration > NANOS_PER_SECOND) {
                DebugLog.logInfo("NIO selector process " +
                        (duration / NANOS_PER_SECOND) + '.'
                        + (duration / NANOS_PER_MILLI) % 1000 + "s");
            }
            totalTime += duration;
        } finally {
            // Runs even when runTasks or select throws, recording whatever time was counted so
            // far.
            cycleTime.accepts(totalTime);
        }
    }

    private void processSelectedKeys() {
        assert isInThread();
        boolean processedAny = false;

        long start = System.nanoTime();
        Iterator iterator = selector.selectedKeys().iterator();
        long duration =  System.nanoTime() - start;
        if (duration > NANOS_PER_SECOND) {
            DebugLog.logInfo("NIO selector " +
                    (duration / NANOS_PER_SECOND) + '.'
                    + (duration / NANOS_PER_MILLI) % 1000 + "s");
        }
        while (iterator.hasNext()) {
            start = System.nanoTime();
            SelectionKey key = (SelectionKey) iterator.next();
            // The selector never removes keys from its selected set, so each key is removed here
            // or it would come back next pass.
            iterator.remove();
            AbstractNioConnection connection = getConnection(key);
            duration = System.nanoTime() - start;
            if (duration > NANOS_PER_SECOND) {
                DebugLog.logInfo("NIO selector getConnection " +
                        (duration / NANOS_PER_SECOND) + '.'
                        + (duration / NANOS_PER_MILLI) % 1000 + "s");
            }
            if (connection != null) {
                try {
                    start = System.nanoTime();
                    // A key cancelled since selection goes straight to the catch, which closes its
                    // connection.
                    if (!key.isValid()) {
                        throw new RuntimeException();
                    }
                    boolean processed = false;
                    // Each check re-tests isValid because an earlier handler in this pass may have
                    // closed the connection. The casts rely on the attachment type matching the
                    // ready op; a mismatch throws into the catch.
                    if (key.isValid() && key.isAcceptable()) {
                        ((ServerAcceptor) connection).acceptConnection();
                        processed = true;
                    }
                    if (key.isValid() && key.isConnectable()) {
                        ((OutboundConnection) connection).onConnect();
                        processed = true;
                    }
                    if (key.isValid() && key.isReadable()) {
                        ((StreamConnection) connection).onReadable();
                        processed = true;
                    }
                    if (key.isValid() && key.isWritable()) {
                        ((StreamConnection) connection).onWritable();
                        processed = true;
                    }


                    processedAny |= processed;

                    duration = System.nanoTime() - start;
                    if (duration > NANOS_PER_SECOND) {
                        DebugLog.logInfo("NIO connection process " +
                                (duration / NANOS_PER_SECOND) + '.' +
                                (duration / NANOS_PER_MILLI) % 1000 + "s");
                    }
                    // When none of the four ops was handled, macOS gets a finishConnect call on
                    // the channel unless PlatformInfo.disableConnectWorkaround is set.
                    if (!processed) {
                        start = System.nanoTime();
                        if (!PlatformInfo.disableConnectWorkaround && PlatformInfo.INSTANCE.isMacOs()) {
                            SocketChannel channel = (SocketChannel) key.channel();
                            channel.finishConnect();
                        }
                        duration = System.nanoTime() - start;
                        if (duration > NANOS_PER_SECOND) {
                            DebugLog.logInfo("NIO connection finish workaround " +
                                    (duration / NANOS_PER_SECOND) + '.' +
                                    (duration / NANOS_PER_MILLI) % 1000 + "s");
                        }
                    }
                } catch (Throwable ex) {
                    // Any Throwable from a handler, including the invalid-key exception above,
                    // closes this connection only, and the loop goes on with the remaining keys.
                    closeConnection(connection);
                    DebugLog.logException(ex);
                }
            } else {
                // A key with no attached connection has its channel closed and is cancelled.
                closeUnknown(key);
            }
        }
        // If no key was handled in this pass, the thread sleeps 50 ms so keys that keep coming
        // back unhandled don't spin the loop.
        if (!processedAny) {
            try {
                Thread.sleep(50L);
            } catch (Throwable ignore) {
            }
        }
    }

    private AbstractNioConnection getConnection(SelectionKey key) {
        // The attachment is set when a connection registers; null means no connection owns the
        // channel.
        return (AbstractNioConnection) key.attachment();
    }

    private void closeUnknown(SelectionKey key) {
        DebugLog.logSevere("Closing unknown connection!");
        FileUtils.closeSelectableChannel(key.channel());
        key.cancel();
    }

    @Override
    protected void shutdown() {
        // Closes every attached connection first, then the selector.
        for (SelectionKey key : selector.keys()) {
            AbstractNioConnection connection = getConnection(key);
            if (connection != null) {
                closeConnection(connection);
            }
        }
        try {
            selector.close();
        } catch (Throwable err) {
            err.printStackTrace();
            // Only when close fails is selector set to null, which turns later wakeUpSelector
            // calls into no-ops.
            selector = null;
        }
    }

    private void closeConnection(AbstractNioConnection connection) {
        // Null is allowed, and close errors are logged and swallowed so shutdown's loop keeps
        // going.
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (Throwable ex) {
            DebugLog.logException(ex);
        }
    }

    public ByteBuffer getReadBuffer() {
        return readBuffer;
    }

    @Override
    public void wakeUpSelector() {
        // May be called before open has opened the selector.
        if (selector == null) {
            return;
        }
        selector.wakeup();
    }


}
