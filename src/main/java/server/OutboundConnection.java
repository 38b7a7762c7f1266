/*
 * A non-persistent stream connection that opens a non-blocking client socket to the request's host
 * and port. register must run first: it opens the channel, starts the connect, registers with the
 * selector and attaches this object to the key. onConnect then uses that key and channel to finish
 * the connect, set socket options, tell the session and narrow the interest set. Any failure in
 * either step is logged and the connection is closed.
 */
package server;

import java.net.InetSocketAddress;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;

public class OutboundConnection extends StreamConnection {

    public OutboundConnection(WorkerPool pool, Request request, ConnectionHandler session) {
        super(pool, request, session);
    }

    @Override
    public Request getRequest() {
        return this.request;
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

    public void onConnect() {
        long beginTime = System.nanoTime();
        try {
            // finishConnect returns false while the connect is still pending. In that case nothing
            // is changed and OP_CONNECT stays in the interest set.
            if (((SocketChannel) this.selectionKey.channel()).finishConnect()) {
                this.socketChannel.socket().setKeepAlive(true);
                this.socketChannel.socket().setSoTimeout(30000);
                getSession().onConnected();
                // OP_CONNECT is dropped here so the selector does not report the finished connect
                // again.
                this.selectionKey.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
            }
        } catch (Throwable t) {
            // A timeout is recognised only by its message text, and it records ConnectionTimeout
            // before the close. Other errors are logged together with the throwable.
            if (t.getMessage() != null && t.getMessage().contains("Connection timed out")) {
                setError(ConnectionError.ConnectionTimeout);
                DebugLog.logSevere("Outbound connection timed out " + getRequest());
            } else {
                DebugLog.logSevereWithThrowable("Outbound connection " + getRequest(), t);
            }
            close();
        } finally {
            // The elapsed time is measured in finally, so slow failures are reported too. Only
            // calls longer than one second are logged, and 2,345,000,000 ns prints as 2.345s.
            long timeDiff = System.nanoTime() - beginTime;
            if (timeDiff > 1000000000L) {
                DebugLog.logWarning("NIO Outbound connection onConnect total " + (timeDiff / 1000000000L) + '.' + ((timeDiff / 1000000L) % 1000L) + "s " + describe());
            }
        }
    }

    void register(Selector selector) {
        try {
            this.socketChannel = SocketChannel.open();
            this.socketChannel.configureBlocking(false);
            this.socketChannel.connect(new InetSocketAddress(this.request.host, this.request.port));
            // Read and write interest are set from the start together with connect. Attaching this
            // object lets whoever handles the key get back to this connection.
            this.selectionKey = this.socketChannel.register(selector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ | SelectionKey.OP_WRITE);
            this.selectionKey.attach(this);
        } catch (UnresolvedAddressException e) {
            if (this.request == null) {
                DebugLog.logSevere("Info is null, UnresolvedAddress");
            } else {
                DebugLog.logSevere("UnresolvedAddress " + this.request.host);
            }
            close();
        } catch (Throwable t) {
            if (this.request == null) {
                DebugLog.logSevereWithThrowable("Info is null", t);
            } else {
                DebugLog.logSevereWithThrowable("couldn't connect to \"" + this.request.host + ':' + this.request.port + '\"', t);
            }
            close();
        }
    }
}
