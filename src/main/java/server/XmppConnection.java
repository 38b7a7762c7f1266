package server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Client side of an XMPP c2s stream. A reader thread parses what the server sends into Elements
 * and hands each top-level element to the handler its ProviderRegistry builds (an element with no
 * handler, such as an iq, to the handlers of its children, then to onStanzaReceived). The subclass
 * decides what to send at each step.
 */
public abstract class XmppConnection implements StreamHandler, RosterQuery {

    private static final XMLInputFactory PARSERS = XMLInputFactory.newInstance();

    /**
     * The stanza handlers a client stream uses; naming them here registers them.
     */
    static final ProviderRegistry[] PROVIDERS = {
            StreamFeaturesHandler.FEATURES_HANDLER, StartTlsFeature.STARTTLS_FEATURE_INFO,
            TlsProceedHandler.PROCEED, SaslSuccessHandler.SUCCESS, SaslFailureHandler.FAILURE,
            StreamErrorStanza.ERROR_CONDITION, RosterQueryHandler.rosterHandler };

    protected final SecureChannelConfig channelConfig;
    protected final ClientSettings settings = new ClientSettings();
    protected Socket socket;
    protected XmlWriter writer;
    protected String domain;

    private final List handlers = Collections.synchronizedList(new ArrayList());
    private final List roster = new ArrayList();
    private Address address;
    private boolean reconnect = true;
    private int timeout;
    private volatile boolean tlsActive;
    private volatile boolean bound;
    private volatile boolean restart;
    private volatile boolean closed;
    private boolean presencePending;

    protected XmppConnection(NioComponent component, SecureChannelConfig channelConfig,
                             EntryRegistry registry, HudFeatures features) {
        this.channelConfig = channelConfig;
    }

    protected abstract PacketInterceptor getEncryptionMode();

    public abstract EventDispatcher getCompressionHandler();

    protected abstract XmlWriter createWriter();

    public abstract void onConnect2(Command secondCmd);

    public abstract boolean isEncrypted();

    /**
     * Signs in as the address's user: the server is the address's domain on port 5222 unless
     * getSettings().setServer chose another.
     */
    public void setAddress(Address address) {
        this.address = address;
        settings.user = address.user;
        if (settings.getServer() == null) {
            settings.setServer(new HostEntry(address.server.serverName, 5222));
        }
    }

    public ClientSettings getSettings() {
        return settings;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public List getHandlers() {
        return handlers;
    }

    /**
     * The items of the last roster the server sent, as RosterItems.
     */
    public List getRoster() {
        synchronized (roster) {
            return new ArrayList(roster);
        }
    }

    /**
     * Opens the socket, then reads the server's streams on a thread of its own until the
     * connection ends.
     */
    public void connect() throws IOException {
        HostEntry server = settings.getServer();
        socket = new Socket();
        socket.connect(new InetSocketAddress(server.host, server.port), timeout);
        new DaemonThread("XMPP " + address, new Runnable() {
            public void run() {
                read();
            }
        }).start();
    }

    private void read() {
        try {
            onConnected();
            while (!closed) {
                restart = false;
                // the timeout bounds the sign-in; once signed in, an idle session stays up
                socket.setSoTimeout(bound ? 0 : timeout);
                XMLStreamReader parser = PARSERS.createXMLStreamReader(socket.getInputStream(), "UTF-8");
                if (!readStream(parser)) {
                    break;
                }
            }
        } catch (Throwable err) {
            if (!closed) {
                DebugLog.logException(err);
            }
        } finally {
            disconnect();
            onSessionReset();
        }
    }

    /**
     * Reads one stream. Returns true when a new stream follows on the socket, false when the
     * server closed it.
     */
    private boolean readStream(XMLStreamReader parser) throws XMLStreamException, IOException {
        Element root = null;
        Element current = null;
        while (!closed && parser.hasNext()) {
            switch (parser.next()) {
                case XMLStreamConstants.START_ELEMENT:
                    Element element = new Element(current, parser);
                    if (root == null) {
                        root = element;
                    } else {
                        current = element;
                    }
                    break;
                case XMLStreamConstants.CHARACTERS:
                case XMLStreamConstants.CDATA:
                    if (current != null) {
                        current.appendText(parser.getText());
                    }
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    if (current == null) {
                        onStreamClosed(root);
                        return false;
                    }
                    if (current.parent != null) {
                        current = current.parent;
                        break;
                    }
                    dispatch(current);
                    current = null;
                    if (restart) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    private void dispatch(Element element) throws IOException {
        Envelope handler = ProviderRegistry.handlerFor(element);
        if (handler != null) {
            process(handler);
            return;
        }
        for (Iterator i = element.getChildren().iterator(); i.hasNext();) {
            Envelope childHandler = ProviderRegistry.handlerFor((Element) i.next());
            if (childHandler != null) {
                process(childHandler);
            }
        }
        onStanzaReceived(element);
    }

    private void process(Envelope handler) throws IOException {
        Object[] visitors = handlers.toArray();
        for (int i = 0; i < visitors.length; i++) {
            handler.process((Visitor) visitors[i]);
        }
    }

    /**
     * Called once the socket is open.
     */
    public void onConnected() {
    }

    /**
     * Starts a new outgoing stream: a fresh writer on the current socket; what the server sends
     * next is read as a new stream.
     */
    protected void startStream() {
        writer = createWriter();
        restart = true;
    }

    /**
     * Called when the stream restarts over TLS.
     */
    public void onStart() {
        startStream();
    }

    /**
     * Called when SASL succeeded and the stream restarts.
     */
    public void onPostConnect() {
        startStream();
    }

    /**
     * Called with each stanza the server sends that no handler took as a whole.
     */
    public void onStanzaReceived(Element stanza) {
    }

    /**
     * Called once when the connection has ended.
     */
    public void onSessionReset() {
    }

    /**
     * Called when the server closes its stream.
     */
    public void onStreamClosed(Element e) {
    }

    public void onFailure(StreamErrorStanza error) {
        DebugLog.logFine("XMPP " + address + ": " + error.stanza.name);
    }

    public void onFeatures(Element features) {
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isTlsActive() {
        return tlsActive;
    }

    public boolean hasPendingOutput() {
        return writer instanceof ClientWriter && ((ClientWriter) writer).hasPendingOutput();
    }

    public void flush() {
        writer.flush();
    }

    /**
     * Puts TLS over the socket (with the channel config's context, else the default one), then
     * restarts the stream.
     */
    public void startTls() {
        try {
            SSLContext context = channelConfig != null ? channelConfig.getSslContext() : SSLContext.getDefault();
            HostEntry server = settings.getServer();
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(socket, server.host, server.port, true);
            tls.setUseClientMode(true);
            tls.startHandshake();
            socket = tls;
            tlsActive = true;
        } catch (Exception err) {
            DebugLog.logException(err);
            disconnect();
            return;
        }
        onStart();
    }

    public void onSaslSuccess() {
        bound = true;
        onPostConnect();
    }

    public void onSaslFailure(Element failure) {
        onFailure(new StreamErrorStanza(failure));
    }

    /**
     * Keeps the roster of a jabber:iq:roster query; the initial presence asked for by
     * sendPresence goes out once the roster is in.
     */
    public void write(Element query) {
        synchronized (roster) {
            roster.clear();
            for (Iterator i = query.getChildren().iterator(); i.hasNext();) {
                roster.add(RosterItem.parse((Element) i.next()));
            }
        }
        if (presencePending) {
            presencePending = false;
            writer.writeMarkup("<presence/>");
            writer.flush();
        }
    }

    /**
     * Asks for the initial presence, which is sent when the roster has come.
     */
    protected void sendPresence() {
        presencePending = true;
    }

    public void disconnect() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            if (writer != null) {
                writer.writeMarkup("</stream:stream>");
                writer.flush();
            }
        } catch (Throwable err) {
            // the socket may be gone already
        }
        try {
            socket.close();
        } catch (IOException err) {
            DebugLog.logException(err);
        }
    }
}
