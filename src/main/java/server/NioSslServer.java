/*
 * Task-runner loop for SSL connections. addConnection queues a connection in a pending set and
 * wakes the loop. Each cycle waits up to 100 ms on the shared lock, runs queued tasks, then swaps
 * out the pending set and processes every connection in it. The lock guards the pending set and is
 * also the wait and notify monitor. A connection that throws is disconnected and the batch
 * continues. The SslTransport opens sessions and connections; start brings it up after the
 * superclass, and stop shuts it down before the superclass.
 */
package server;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public class NioSslServer extends SslTaskRunner {
    private final SslTransport transport;
    private HashSet pendingConnections = new HashSet();
    private final Object lock = new Object();

    NioSslServer(SslTransport transport) {
        super("NIOServer:ssl", new DataCounter("nio.ssl.cycleTime"));
        this.transport = transport;
    }

    public NioSslServer() {
        this(new DefaultSslTransport());
    }

    @Override
    public void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    protected void shutdown() {
    }

    @Override
    protected void runCycle() {
        ThreadWatchdog.INSTANCE.markSsl();

        try {
            synchronized (lock) {
                // Returns after 100 ms or on wakeUp. An interrupt ends the cycle only when the
                // server is stopped; otherwise work proceeds.
                lock.wait(100L);
            }
        } catch (Exception e) {
            if (isStopped()) {
                return;
            }
        }

        runTasks();
        long timeStart = System.nanoTime();
        Collection list = takePendingConnections();
        final int cnt = list.size();

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            AbstractSelectable connection = (AbstractSelectable) iterator.next();

            try {
                long start = System.nanoTime();
                connection.process();
                start = System.nanoTime() - start;

                // A connection taking over one second logs a warning in whole seconds, e.g. 2.5e9
                // ns prints 2.
                if (start > 1000000000L) {
                    DebugLog.logWarning("connection.process " + (start / 1000000000L) + ' ' + connection.getHandler());
                }
            } catch (Throwable ex) {
                connection.disconnect();
                DebugLog.logException(ex);
            }
        }

        timeStart = System.nanoTime() - timeStart;

        // The threshold for the whole batch is 50 seconds.
        if (timeStart > 50000000000L) {
            DebugLog.logWarning("SSL process connections took " + (timeStart / 1000000000L) + " for " + cnt);
        }

        // Measures only the batch processing, not the wait or runTasks.
        cycleTime.accepts(timeStart);
        Thread.yield();
    }

    private Collection takePendingConnections() {
        synchronized (lock) {
            int size = pendingConnections.size();

            if (size == 0) {
                // An empty set is kept in place, so idle cycles allocate nothing.
                return Collections.emptyList();
            } else {
                HashSet result = pendingConnections;
                // Swapping under the lock gives the old set to this thread alone, while new
                // additions go to the fresh set.
                pendingConnections = new HashSet();
                return result;
            }
        }
    }

    @Override
    protected void open() {
    }

    @Override
    public void start() {
        super.start();
        transport.start(this);
    }

    @Override
    public void stop() {
        if (isStopped()) {
            return;
        } else {
            transport.stop();
            super.stop();
            return;
        }
    }

    @Override
    public ByteConnection createConnection(Request req, ConnectionHandler handler) {
        NoFlagFilter connection = new NoFlagFilter(this, handler);
        AbstractSelectable selectable = transport.open(req, connection);
        // The transport opens the selectable with the filter as its handler, and then the filter
        // is attached to that selectable.
        connection.attach(selectable);
        return connection;
    }

    @Override
    public ValueProvider createSession(Request request, Binding sessionRegistry) {
        SslSession session = new SslSession(this, sessionRegistry);
        // The BytesRegistry wraps the session as its delegate and is the binding the transport
        // opens with.
        BytesRegistry recorder = new BytesRegistry(session);
        session.attach(transport.open(request, recorder));
        return session;
    }

    public void addConnection(AbstractSelectable sslConnection) {
        synchronized (lock) {
            pendingConnections.add(sslConnection);
            // The swap in takePendingConnections holds the same lock, so the add reaches the set
            // of the next batch; wakeUp takes the lock again.
            wakeUp();
        }
    }

    public boolean isTransportReady() {
        return transport.isReady();
    }

    public SslTransport getTransport() {
        return transport;
    }
}
