/*
 * Runs one daemon selector thread for the TLS sockets. open queues a connection and wakes the
 * selector, and the thread then connects it as a client or binds it as a listener. Accepted
 * sockets get an AbstractSelectable of their own with the listener's binding. Once a socket is
 * readable or writable, its interest is cleared and it is passed to NioSslServer, which calls
 * setInterest to ask for the next event.
 */
package server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Selector thread of the TLS connections: it connects and accepts sockets, and hands each ready
 * connection to NioSslServer, which does the TLS work.
 */
public class DefaultSslTransport implements SslTransport, Runnable {
    /**
     * Other threads only queue connections here; the selector thread registers them itself, since
     * registering a channel blocks while a select is in progress.
     */
    private final Queue registrations = new ConcurrentLinkedQueue();
    private volatile Selector selector;
    private volatile boolean stopped;
    private NioSslServer server;

    public synchronized void start(NioSslServer server) {
        this.server = server;
        try {
            // If the selector can't be opened, no thread starts and isReady stays false.
            selector = Selector.open();
        } catch (IOException e) {
            DebugLog.logException(e);
            return;
        }
        Thread thread = new Thread(this, "NIOServer:sslTransport");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        stopped = true;
        Selector s = selector;
        if (s != null) {
            // Wakes a select in progress so that the loop sees the flag without waiting out its
            // timeout.
            s.wakeup();
        }
    }

    public boolean isReady() {
        return selector != null && !stopped;
    }

    public AbstractSelectable open(Request request, Binding binding) {
        AbstractSelectable connection = new AbstractSelectable(this, request, binding);
        registrations.add(connection);
        // Wakes the selector so that the queued connection is registered at once, not after the
        // select timeout.
        selector.wakeup();
        return connection;
    }

    NioSslServer getServer() {
        return server;
    }

    /**
     * Asks the selector to report the given readiness of the connection's socket.
     */
    void setInterest(AbstractSelectable connection, int ops) {
        SelectionKey key = connection.key;
        if (key != null && key.isValid()) {
            // The wakeup lets the selector use the new interest set on its next select.
            key.interestOps(ops);
            selector.wakeup();
        }
    }

    public void run() {
        while (!stopped) {
            try {
                AbstractSelectable next;
                while ((next = (AbstractSelectable) registrations.poll()) != null) {
                    register(next);
                }
                // The one second timeout bounds how long a stop can go unnoticed.
                selector.select(1000L);
                Iterator it = selector.selectedKeys().iterator();
                while (it.hasNext()) {
                    SelectionKey key = (SelectionKey) it.next();
                    // A selected key must be taken out of the set by hand, or the next select
                    // reports it again.
                    it.remove();
                    handle(key);
                }
            } catch (Throwable t) {
                // A failure is logged and the loop goes on, so one bad connection doesn't stop the
                // thread.
                DebugLog.logException(t);
            }
        }
        // Once stopped, the thread closes every registered channel and then the selector.
        for (SelectionKey key : selector.keys()) {
            FileUtils.closeSelectableChannel(key.channel());
        }
        try {
            selector.close();
        } catch (IOException ignore) {
        }
    }

    private void register(AbstractSelectable connection) {
        Request request = connection.getHandler();
        try {
            if (request.client) {
                SocketChannel channel = SocketChannel.open();
                channel.configureBlocking(false);
                channel.connect(new InetSocketAddress(request.host, request.port));
                connection.channel = channel;
                // A client socket waits for OP_CONNECT; handle then finishes the connect.
                connection.key = channel.register(selector, SelectionKey.OP_CONNECT, connection);
            } else {
                ServerSocketChannel channel = ServerSocketChannel.open();
                channel.configureBlocking(false);
                channel.socket().bind(new InetSocketAddress(request.port));
                connection.key = channel.register(selector, SelectionKey.OP_ACCEPT, connection);
                // A listener tells its binding once the port is bound and registered for accepts.
                connection.binding.onBound();
            }
        } catch (Throwable t) {
            DebugLog.logSevereWithThrowable("couldn't open \"" + request + '\"', t);
            // If opening fails, the connection is disconnected.
            connection.disconnect();
        }
    }

    private void handle(SelectionKey key) throws IOException {
        AbstractSelectable connection = (AbstractSelectable) key.attachment();
        if (!key.isValid()) {
            return;
        }
        if (key.isAcceptable()) {
            SocketChannel channel = ((ServerSocketChannel) key.channel()).accept();
            // A non-blocking accept may find no pending socket and return null.
            if (channel == null) {
                return;
            }
            channel.configureBlocking(false);
            Request peer = new Request(channel.socket().getInetAddress(), connection.getHandler());
            AbstractSelectable accepted = new AbstractSelectable(this, peer, connection.binding);
            accepted.channel = channel;
            // The accepted socket is registered with no interest at all; its start decides what to
            // wait for.
            accepted.key = channel.register(selector, 0, accepted);
            accepted.start();
            return;
        }
        if (key.isConnectable()) {
            try {
                // finishConnect returns false while the connect is still pending, so the key stays
                // registered for OP_CONNECT.
                if (!((SocketChannel) key.channel()).finishConnect()) {
                    return;
                }
            } catch (IOException e) {
                DebugLog.logSevere("Outbound TLS connection " + connection.getHandler() + ": " + e);
                connection.disconnect();
                return;
            }
            // Interest is cleared before start, so the key reports nothing until start or the
            // server asks again.
            key.interestOps(0);
            connection.start();
            return;
        }
        // The TLS work is done by NioSslServer; the key is quiet until process() asks again.
        key.interestOps(0);
        server.addConnection(connection);
    }
}
