/*
 * Sends a client's outgoing XMPP stream over a socket as UTF-8 text. Text collects in
 * ChunkedWriter's buffer and reaches the socket only on flush. flush first drains that buffer into
 * the socket writer and then flushes the writer.
 */
package server;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * Writer of a client's XMPP stream to its socket. flush sends what was written.
 */
class ClientWriter extends ChunkedWriter {

    private final Writer out;
    private final XmppConnection connection;

    ClientWriter(Socket socket, ClientSettings settings, XmppConnection connection) {
        this(output(socket), connection);
    }

    private ClientWriter(Writer out, XmppConnection connection) {
        super(out, XmppNamespaces.UTF8.newEncoder());
        this.out = out;
        this.connection = connection;
    }

    private static Writer output(Socket socket) {
        try {
            return new OutputStreamWriter(socket.getOutputStream(), XmppNamespaces.UTF8);
        } catch (IOException err) {
            // An IOException from the socket is rethrown unchecked, so callers see a
            // RuntimeException instead.
            throw new RuntimeException("can't write", err);
        }
    }

    /**
     * Opens a client stream to the connection's domain.
     */
    @Override
    public XmlWriter writeHeader() {
        writeMarkup("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Only the opening tag is written, so the stream element stays open after this call.
        writeMarkup("<stream:stream xmlns=\"" + XmppNamespaces.NS_CLIENT + "\" xmlns:stream=\""
                + XmppNamespaces.NS_STREAMS + "\" to=\"" + connection.domain + "\" version=\"1.0\">");
        return this;
    }

    boolean hasPendingOutput() {
        return buffer.length() > 0;
    }

    @Override
    public void flush() {
        // Order matters: the superclass moves buffered text into out first, or out.flush would
        // have nothing new to send.
        super.flush();
        try {
            out.flush();
        } catch (IOException err) {
            throw new RuntimeException("can't write", err);
        }
    }
}
