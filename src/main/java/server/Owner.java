/*
 * Drives one client stream to the server over a ByteConnection given by attach, which must come
 * before onOpen because onOpen reads its request. Incoming bytes pass from onData through a pipe
 * to a daemon reader thread, which parses them with StAX and turns each complete top-level child
 * of the server's root element into an event. Outgoing events and stanzas are written and flushed
 * under the object lock, which also guards the closing stream tag and the close state. onClose
 * shuts the pipe, waits briefly for the reader, removes this connection from the EntryRegistry and
 * notifies the StatusListener.
 */
package server;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * The client's connection to the server. Once the TLS connection (NioSslServer) is up it opens
 * the stream and sends the login of its ServerSession; each element the server sends in its
 * stream becomes an event (EventRegistry) for the dispatcher, and send writes the application's
 * events. Its close is reported to the ConnectionManager.
 */
public class Owner implements ConnectionHandler, ServerConnection {
    private static final XMLInputFactory PARSERS = XMLInputFactory.newInstance();

    public final EventDispatcher dispatcher;
    private final NioComponent component;
    private final StatusListener listener;
    private final ServerSession login;
    private final EntryRegistry registry;
    private volatile ByteConnection connection;
    private XmppStreamWriter writer;
    /**
     * Write end of a 65536-byte pipe: onData pushes the transport's bytes in, and the reader
     * thread parses them from the other end; null until onOpen.
     */
    private PipedOutputStream received;
    private Thread reader;
    /**
     * open is set by onOpen, established once the server's root start tag is parsed, and closed by
     * onClose; closed never goes back to false, and writes and error handling check it.
     */
    private volatile boolean open;
    private volatile boolean established;
    private volatile boolean closed;
    private boolean xmlDeclared;
    private String streamId = "";

    public Owner(NioComponent component, StatusListener listener, EventDispatcher dispatcher, ServerSession login,
                 EntryRegistry registry) {
        this.component = component;
        this.listener = listener;
        this.dispatcher = dispatcher;
        this.login = login;
        this.registry = registry;
    }

    public void attach(ByteConnection connection) {
        this.connection = connection;
    }

    /**
     * What writes to the server; FlushTask flushes it.
     */
    public XmppStreamWriter getWriter() {
        return writer;
    }

    /**
     * The TLS connection is up: reading starts, then the stream header and the login go out.
     */
    public synchronized void onOpen() {
        open = true;
        try {
            // When the pipe's buffer is full, the write in onData blocks until the reader has
            // parsed enough, so the transport's thread waits on parsing.
            PipedInputStream in = new PipedInputStream(65536);
            received = new PipedOutputStream(in);
            // The reader starts before the header and login are written, so the server's reply is
            // parsed as soon as onData delivers it.
            reader = new DaemonThread("Server connection " + connection.getRequest(), new Runnable() {
                public void run() {
                    read(in);
                }
            });
            reader.start();
        } catch (IOException e) {
            // Without a pipe the connection is dropped before writer is set, so send, flush and
            // disconnect write nothing.
            DebugLog.logException(e);
            disconnect();
            return;
        }
        // xmlDeclared is set only after writeHeader returns, so isXmlDeclared does not report a
        // header that was not written.
        writer = new StreamHeaderWriter(StandardCharsets.UTF_8.newEncoder(), connection, this);
        writer.writeHeader();
        xmlDeclared = true;
        writeLogin();
        writer.flush();
    }

    /**
     * The login: the address, the MD5 of the password, the status, the client's version and
     * platform, and the timestamps of the data the client already holds.
     */
    private void writeLogin() {
        writer.startTag("login").setAttribute("jid", login.address);
        writer.setAttribute("password", login.passwordHash);
        writer.setAttribute("presence", login.presence == null ? null : login.presence.name());
        writer.setAttribute("status", login.status);
        writer.setAttribute("version", login.version);
        writer.setAttribute("os", login.os);
        writer.setAttribute("edition", login.edition);
        writer.setAttribute("jvm", login.jvm);
        // Without timestamps the login is one empty element; otherwise each entry becomes a ts
        // child in map order, so an entry roster=5 gives a ts child with name roster and t 5.
        if (login.lastTimestamps == null || login.lastTimestamps.isEmpty()) {
            writer.closeEmptyTag();
            return;
        }
        writer.closeStartTag();
        for (Iterator i = login.lastTimestamps.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            writer.startTag("ts").setAttribute("name", String.valueOf(entry.getKey()));
            writer.setAttribute("t", String.valueOf(entry.getValue())).closeEmptyTag();
        }
        writer.endTag("login");
    }

    public void onData(ByteBuffer buffer) {
        try {
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            received.write(bytes);
            received.flush();
        } catch (IOException e) {
            // Once onClose has closed the pipe, a failing write is expected and ignored; earlier
            // failures are logged and drop the connection.
            if (!closed) {
                DebugLog.logException(e);
                disconnect();
            }
        }
    }

    /**
     * Reads the server's stream: its header makes the connection established, and each element
     * in it is handed to the dispatcher as an event.
     */
    private void read(PipedInputStream in) {
        try {
            XMLStreamReader parser = PARSERS.createXMLStreamReader(in, "UTF-8");
            Element current = null;
            // depth counts open elements: 0 before the root, 1 inside the server's root element,
            // and 2 or more inside an element being built.
            int depth = 0;
            while (parser.hasNext()) {
                switch (parser.next()) {
                    case XMLStreamConstants.START_ELEMENT:
                        // The root start tag only records the id and marks the stream established;
                        // no Element is built for it.
                        if (depth++ == 0) {
                            streamId = parser.getAttributeValue(null, "id");
                            established = true;
                            break;
                        }
                        current = new Element(current, parser);
                        break;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.CDATA:
                        if (current != null) {
                            current.appendText(parser.getText());
                        }
                        break;
                    case XMLStreamConstants.END_ELEMENT:
                        // Closing the root means the server ended its stream, so the connection is
                        // dropped; closing a nested element steps current back to its parent, and
                        // closing a top-level child hands the finished tree to receive. For a
                        // child m holding an element b, the end of b moves current back to m and
                        // the end of m dispatches m.
                        if (--depth == 0) {
                            disconnect();
                        } else if (current.parent != null) {
                            current = current.parent;
                        } else {
                            receive(current);
                            current = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            // Any Throwable ends reading, including one thrown by dispatch on this thread; after
            // onClose it is expected and ignored, and before that it is logged and the connection
            // dropped.
            if (!closed) {
                DebugLog.logException(e);
                disconnect();
            }
        }
    }

    private void receive(Element element) {
        HtEvent event = EventRegistry.create(element);
        if (event == null) {
            DebugLog.logFiner("Unknown element from server: " + element.name);
            return;
        }
        DebugLog.logFine("Received " + event.getSerializer().getTypeName() + " from server");
        // Without an environment (no owner thread) the event is dispatched on the reading thread.
        Runnable task = new EventDispatchTask(this, event);
        // When Environment.scheduleOnce declines the task, the next element is not parsed until
        // this event has been dispatched.
        if (!Environment.scheduleOnce(0, task)) {
            task.run();
        }
    }

    /**
     * The connection closed: what was received before is still handed on, then the close is
     * reported.
     */
    public void onClose() {
        boolean wasOpen;
        // Flags and pipe are changed under the lock that send and disconnect hold, so no write
        // starts after closed is set; closing the pipe lets the parser reach end of input and the
        // reader finish.
        synchronized (this) {
            wasOpen = open || !closed;
            open = false;
            established = false;
            closed = true;
            try {
                if (received != null) {
                    received.close();
                }
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
        // Gives the reader up to 2000 ms to hand on what it had already received; when onClose
        // runs on the reader thread itself, it does not wait.
        if (reader != null && reader != Thread.currentThread()) {
            try {
                reader.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The entry is always removed; the listener is told only when wasOpen is true.
        registry.removeEntry(this);
        if (wasOpen) {
            listener.onStatus(this);
        }
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isConnected() {
        return open && connection != null && !connection.isClosed();
    }

    public boolean isEstablished() {
        return established;
    }

    /**
     * Writes the event into the stream.
     */
    public synchronized void send(HtEvent event) {
        if (writer == null || closed) {
            return;
        }
        event.write(writer);
        writer.flush();
    }

    public synchronized void send(Envelope envelope) {
        if (writer == null || closed) {
            return;
        }
        writer.writeNode(envelope.stanza);
        writer.flush();
    }

    public void send(Envelope envelope, Priority priority) {
        send(envelope);
    }

    /**
     * Forwards the event and reports true even when send dropped it because writer is unset or the
     * connection closed.
     */
    public boolean accept(HtEvent event) {
        send(event);
        return true;
    }

    public void handle(Element element) {
        HtEvent event = EventRegistry.create(element);
        if (event != null) {
            dispatcher.dispatch(event);
        }
    }

    /**
     * Ends the stream and closes the connection; the close is reported once the transport has
     * closed it.
     */
    public void disconnect() {
        ByteConnection c = connection;
        synchronized (this) {
            // Written under the lock so it cannot interleave with a send, and only between onOpen
            // and onClose.
            if (writer != null && !closed && open) {
                writer.endTag("stream:stream");
                writer.flush();
            }
        }
        if (c != null && !c.isClosed()) {
            c.disconnect();
        }
    }

    public void shutdown() {
        disconnect();
    }

    public void flush() {
        if (writer != null) {
            writer.flush();
        }
    }

    public void reset() {
        if (writer != null) {
            writer.reset();
        }
    }

    public void execute(Runnable task) {
        component.post(task);
    }

    public boolean isSecure() {
        return true;
    }

    public String getHostName() {
        return connection == null ? null : connection.getRequest().host;
    }

    public SecureChannelConfig getSecurityConfig() {
        return connection == null ? null : connection.getRequest().settings;
    }

    public Request getRequest() {
        return connection == null ? null : connection.getRequest();
    }

    public boolean isXmlDeclared() {
        return xmlDeclared;
    }

    public String getStreamId() {
        return streamId;
    }

    public Address getFrom() {
        return login.address;
    }

    public String getTo() {
        return login.address.server.toString();
    }

    public boolean isHudClient() {
        return true;
    }

    public boolean isCompressionEnabled() {
        return false;
    }
}
