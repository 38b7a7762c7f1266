package server;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A server-side session on one connection of a NioSessionManager. Its transport is the Session
 * handler on the connection; work and its close run on the NioSslServer thread.
 */
public abstract class BaseSession extends NioSession {
    /**
     * Runs the idle checks (SessionTimerTask) of all sessions.
     */
    static final Timer IDLE_TIMER = new Timer("session:idle", true);
    /**
     * A session that received nothing for a whole period is dropped.
     */
    static final long IDLE_PERIOD = 60000L;

    final NioSslServer server;
    Session transport;
    ByteConnection connection;
    TimerTask idleTask;
    private String key;

    /**
     * The key is the given value, or else the peer's address.
     */
    protected BaseSession(NioSslServer server, ByteConnection connection, Object key) {
        this.server = server;
        this.key = key == null ? null : String.valueOf(key);
        this.transport = new Session(this);
        setConnection(connection);
    }

    public boolean isConnected() {
        return transport.isOpen();
    }

    /**
     * Drops the session when nothing arrived since the last check; a closed session stops its
     * checks.
     */
    public void onTimeout() {
        if (!transport.isOpen()) {
            idleTask.cancel();
        } else if (!transport.active) {
            disconnect();
        } else {
            transport.active = false;
        }
    }

    void onClosed() {
        if (idleTask != null) {
            idleTask.cancel();
        }
        if (registry != null) {
            registry.removeEntry(this);
        }
    }

    public String getRemoteAddress() {
        ByteConnection c = connection;
        SocketChannel channel = c instanceof StreamConnection ? ((StreamConnection) c).socketChannel
                : c instanceof AbstractSelectable ? ((AbstractSelectable) c).channel : null;
        return channel == null ? String.valueOf(getRequest()) : String.valueOf(channel.socket().getRemoteSocketAddress());
    }

    @Override
    public String getKey() {
        if (key == null) {
            key = getRemoteAddress();
        }
        return key;
    }

    @Override
    public Session getSession() {
        return transport;
    }

    @Override
    /**
     * A session starts (SessionRunTask) once it has its connection.
     */
    public void setConnection(ByteConnection connection) {
        this.connection = connection;
        transport.connection = connection;
        if (connection != null) {
            execute(new SessionRunTask(transport));
        }
    }

    public boolean isOpen() {
        return isConnected();
    }

    public boolean isSecure() {
        return transport.secure;
    }

    public String getHostName() {
        Request request = getRequest();
        return request == null ? null : request.host;
    }

    public SecureChannelConfig getSecurityConfig() {
        Request request = getRequest();
        return request == null ? null : request.settings;
    }

    public Request getRequest() {
        return connection == null ? null : connection.getRequest();
    }

    public void execute(Runnable task) {
        server.post(task);
    }

    /**
     * Frames go to the connection as they are sent, so there is nothing to flush or reset.
     */
    public void flush() {
    }

    public void reset() {
    }

    public void disconnect() {
        execute(new DisconnectTask(transport));
    }

    public void shutdown() {
        disconnect();
    }

    public void send(Envelope envelope) {
        send(envelope, null);
    }

    /**
     * The stanza goes out as XML text.
     */
    public void send(Envelope envelope, Priority priority) {
        if (connection != null) {
            connection.handle(ByteBuffer.wrap(envelope.stanza.toString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    /**
     * Events go to the client as responses (HtEventSendTask), not through this call.
     */
    public boolean accept(HtEvent event) {
        return false;
    }

    /**
     * A session takes no elements from the server side.
     */
    public void handle(Element element) {
    }
}
