package server;

import java.net.InetSocketAddress;
import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;

/**
 * Outbound NIO connection that is never persistent.
 */
public class OutboundConnection extends StreamConnection {

    public OutboundConnection(WorkerPool session, Request request, ConnectionHandler listener) {
        super(session, request, listener);
    }

    @Override
    public Request getRequest() {
        return this.context;
    }

    @Override
    protected SelectableChannel getChannel() {
        return this.socketChannel;
    }

    @Override
    public void onDisconnect() {
        assert false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    /**
     * If finishConnect returns false, nothing changes and the key keeps its interest set for a
     * later attempt. On success the session is told it is connected before OP_CONNECT is dropped
     * from the interest set.
     */
    public void onConnect() {
        long beginTime = System.nanoTime();
        try {
            if (((SocketChannel) this.selectionKey.channel()).finishConnect()) {
                this.socketChannel.socket().setKeepAlive(true);
                this.socketChannel.socket().setSoTimeout(30000);
                getSession().onConnected();
                // OP_READ | OP_WRITE
                this.selectionKey.interestOps(5);
            }
        } catch (Throwable t) {
            // A timeout is recognised only by its message text. The ConnectionTimeout error is set
            // before close.
            if (t.getMessage() != null && t.getMessage().contains("Connection timed out")) {
                setError(ConnectionError.ConnectionTimeout);
                DebugLog.logSevere("Outbound connection timed out " + getRequest());
            } else {
                DebugLog.logSevereWithThrowable("Outbound connection " + getRequest(), t);
            }
            close();
        } finally {
            // Logs any onConnect call that took over one second. For example, 1,234,000,000 ns
            // prints as "1.234s".
            long timeDiff = System.nanoTime() - beginTime;
            if (timeDiff > 1000000000L) {
                DebugLog.logWarning("NIO Outbound connection onConnect total " + (timeDiff / 1000000000L) + '.' + ((timeDiff / 1000000L) % 1000L) + "s " + describe());
            }
        }
    }

    /**
     * Any failure while opening, connecting or registering closes the connection rather than
     * propagating.
     */
    void register(Selector selector) {
        try {
            this.socketChannel = SocketChannel.open();
            this.socketChannel.configureBlocking(false);
            // In non-blocking mode connect returns at once. Completion is handled later in
            // onConnect.
            this.socketChannel.connect(new InetSocketAddress(this.context.host, this.context.port));
            // OP_CONNECT | OP_READ | OP_WRITE
            this.selectionKey = this.socketChannel.register(selector, 13);
            // Attaching this object lets the selector loop find the connection from its key.
            this.selectionKey.attach(this);
        } catch (UnresolvedAddressException e0) {
            if (this.context == null) {
                DebugLog.logSevere("Info is null, UnresolvedAddress");
            } else {
                DebugLog.logSevere("UnresolvedAddress " + this.context.host);
            }
            close();
        } catch (Throwable t) {
            if (this.context == null) {
                DebugLog.logSevereWithThrowable("Info is null", t);
            } else {
                DebugLog.logSevereWithThrowable("couldn't connect to \"" + this.context.host + ':' + this.context.port + '\"', t);
            }
            close();
        }
    }
}
