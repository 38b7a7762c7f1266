/*
 * XMPP client connection that logs in with a user name and password. onFeatures drives the login
 * as the server lists features: STARTTLS first, then SASL PLAIN once TLS is active, then resource
 * bind, session and roster requests once isBound() is true. It never reconnects. Stanzas, stream
 * errors, stream closes and session resets go to the optional Listener set with setCallback, and
 * both a stream error and a stream close end in disconnect.
 */
package server;

public class XmppAuthConnection extends XmppConnection {

    /**
     * Used only to build the SASL PLAIN message in onFeatures.
     */
    private final String password;
    /**
     * May be null, in which case no notifications are sent; it can be replaced at any time.
     */
    private Listener callback;

    public XmppAuthConnection(NioComponent component,
                                                     Address address,
                                                     String password,
                                                     EntryRegistry registry) {
        // The domain set below and the ProtectedElement here both come from
        // address.server.serverName.
        super(component, null, registry, new ProtectedElement(ServerId.forName(address.server.serverName)));
        this.password = password;
        setAddress(address);
        domain = address.server.serverName;
        // After any disconnect the connection stays down until it is opened again.
        setReconnect(false);
        setTimeout(15000);
    }

    @Override
    public void onFailure(StreamErrorStanza error) {
        // The base class handles the error and the connection is dropped before the listener gets
        // the error's stanza.
        super.onFailure(error);
        disconnect();
        if (callback != null) {
            callback.onStanza(error.stanza);
        }
    }

    @Override
    protected PacketInterceptor getEncryptionMode() {
        return PacketInterceptor.DEFAULT;
    }

    @Override
    public EventDispatcher getCompressionHandler() {
        return null;
    }

    @Override
    protected XmlWriter createWriter() {
        return new ClientWriter(socket, settings, this);
    }

    @Override
    public void onConnected() {
        // The stream header is written and flushed before this connection adds itself to the
        // handlers.
        startStream();
        writer.writeHeader();
        writer.flush();
        getHandlers().add(this);
    }


    @Override
    public void onConnect2(Command secondCmd) {
        // Must never be called; with assertions off it does nothing.
        assert false;
    }


    @Override
    public void onStart() {
        try {
            // A failure in the base start or in writing the header is printed and ends the
            // connection.
            super.onStart();
            writer.writeHeader();
            writer.flush();
        } catch (Throwable err) {
            err.printStackTrace();
            disconnect();
        }
    }

    @Override
    public void onPostConnect()  {
        super.onPostConnect();
        try {
            // Presence goes out before a new header; a failure is only logged, and the connection
            // stays open.
            sendPresence();
            writer.writeHeader();
            writer.flush();
        } catch (Exception err) {
            DebugLog.logException(err);
        }
    }

    @Override
    public void onFeatures(Element features) {
        if (isBound()) {
            // The ids and the resource name are fixed, and all three requests go out together in
            // one flush.
            writer.writeMarkup(
                    "<iq type=\"set\" id=\"bind_21\" >" +
                            "<bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\">" +
                            "<resource>HUD</resource></bind></iq>");
            writer.writeMarkup(
                    "<iq type=\"set\" id=\"aaedad\" >" +
                            "<session xmlns=\"urn:ietf:params:xml:ns:xmpp-session\"/></iq>");
            writer.writeMarkup(
                    "<iq type=\"get\" id=\"aaead\" >" +
                            "<query xmlns=\"jabber:iq:roster\"/></iq>");


            try {
                writer.flush();
            } catch (Exception err) {
                DebugLog.logException(err);
            }

        } else {
            // PLAIN credentials are written only once isTlsActive() reports true; before that,
            // only STARTTLS is requested.
            if (!isTlsActive()) {
                writer.startTag("starttls").setAttribute("xmlns",
                        "urn:ietf:params:xml:ns:xmpp-tls").closeEmptyTag();
                writer.flush();
            } else {
                writer.writeMarkup(
                        "<auth xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\" " +
                                "mechanism=\"PLAIN\" >");
                final Appender message = TextPool.acquire();
                // The PLAIN message is NUL, user, NUL, password, with an empty first field, in base64.
                message.append('\0');
                message.appendString(getSettings().user);
                message.append('\0');
                message.appendString(password);
                // The message is encoded as UTF-8 and then base64: user "a" with password "b"
                // gives bytes 00 61 00 62 and the text "AGEAYg==".
                writer.appendInCharset(java.util.Base64.getEncoder().encodeToString(
                        message.toString().getBytes(XmppNamespaces.UTF8)));
                writer.writeMarkup("</auth>");
                writer.flush();
            }
        }
    }

    public String getHost() {
        return settings.getServer().host;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    public void onStreamClosed(Element e) {
        if (callback != null) {
            // Stream close is reported through onStreamClosed before the disconnect.
            callback.onStreamClosed(e); // pass the notification on
        }
        // disconnect runs only after the listener returns.
        disconnect();
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    @Override
    public void onStanzaReceived (Element stanza) {
        // The callback sees each stanza before the base class handles it.
        if (callback != null) {
            callback.onStanza(stanza);
        }
        super.onStanzaReceived(stanza);
    }

    @Override
    public void onSessionReset() {
        // The base reset runs first, then the listener is told the session ended.
        super.onSessionReset();
        if (callback != null) {
            callback.onSessionEnded();
        }
    }
}
