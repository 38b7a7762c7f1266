package server;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;

/**
 * Writes the XML of a client stream: what is written is kept until flush, which encodes it and
 * hands the bytes to the connection.
 */
public class XmppStreamWriter extends AbstractXmlWriter {
    protected final ByteConnection connection;
    protected final Owner session;

    public XmppStreamWriter(CharsetEncoder encoder, ByteConnection connection, Owner owner) {
        super(encoder, 1024);
        this.connection = connection;
        this.session = owner;
    }

    /**
     * Sends what was written since the last flush; nothing when the connection is gone.
     */
    @Override
    public synchronized void flush() {
        if (this.buffer.length() == 0) {
            return;
        }
        String text = this.buffer.toString();
        this.buffer.setLength(0);
        try {
            ByteBuffer bytes = this.encoder.encode(CharBuffer.wrap(text));
            if (!this.connection.isClosed()) {
                this.connection.handle(bytes);
            }
        } catch (CharacterCodingException e) {
            DebugLog.logException(e);
        }
    }

    @Override
    public void free() {
        TextPool.release(this.buffer);
    }

    @Override
    public boolean isHudClient() {
        return session.isHudClient();
    }
}
