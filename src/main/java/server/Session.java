package server;

import java.nio.ByteBuffer;

/**
 * The handler a NioSessionManager puts on a connection, and the transport of that connection's
 * BaseSession. SessionRunTask starts TLS and reading; send frames one response; the close runs
 * ConnectionCleanupTask, which gives back the frame buffer, then cleanup drops the session from
 * its manager.
 */
public class Session implements ConnectionHandler {
    final BaseSession owner;
    ByteConnection connection;
    /**
     * The pooled buffer frames are built in; the connection copies what it is handed.
     */
    Buffer frameBuffer = new Buffer(ByteBuffer.allocate(4096), 0, BufferPool.INSTANCE);
    volatile boolean secure;
    volatile boolean reading;
    volatile boolean active;
    private ConnectionError error;

    Session(BaseSession owner) {
        this.owner = owner;
    }

    public void onOpen() {
    }

    public void onClose() {
        owner.execute(new ConnectionCleanupTask(this));
    }

    /**
     * Once reading has started, received bytes mark the session active for its idle check.
     */
    public void onData(ByteBuffer buffer) {
        if (reading) {
            active = true;
        }
    }

    @Override
    public boolean isOpen() {
        return connection != null && !connection.isClosed();
    }

    /**
     * TLS on a listener's connection is the handshake of its transport (NioSslServer.createSession);
     * a plain connection stays plain.
     */
    public void startTls() {
        secure = connection instanceof AbstractSelectable;
    }

    public void startReading() {
        reading = true;
    }

    public void setError(ConnectionError error) {
        this.error = error;
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void cleanup() {
        reading = false;
        owner.onClosed();
    }

    /**
     * One frame: the sequence, the last flag, then the attached data and the message body, each
     * with its length.
     */
    public synchronized void send(long sequence, EventData data, boolean last, ResponseMessage message) {
        byte[] extra = data == null ? new byte[0] : data.bytes;
        byte[] body = message.getBody();
        int size = 8 + 1 + 4 + extra.length + 4 + body.length;
        if (frameBuffer.buffer.capacity() < size) {
            frameBuffer.release();
            frameBuffer = new Buffer(ByteBuffer.allocate(size), 0, BufferPool.INSTANCE);
        }
        ByteBuffer frame = frameBuffer.buffer;
        frame.clear();
        frame.putLong(sequence).put((byte) (last ? 1 : 0));
        frame.putInt(extra.length).put(extra).putInt(body.length).put(body);
        frame.flip();
        connection.handle(frame);
    }
}
