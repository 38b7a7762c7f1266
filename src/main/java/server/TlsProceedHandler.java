/*
 * Handles the XMPP TLS proceed element by switching the connection to TLS. process casts the
 * visitor to StreamHandler.
 */
package server;

public class TlsProceedHandler extends Envelope {
    public static final ProviderRegistry PROCEED = new NodeFactory(new TypedName("urn:ietf:params:xml:ns:xmpp-tls", "proceed"));

    public TlsProceedHandler(Element stanza) {
        super(stanza);
    }

    public XmlHeaderType handleProceed(StreamHandler connection) {
        // Pending output is flushed first so it goes out before the TLS handshake starts.
        // XmlProlog is returned as the header type the stream expects next.
        if (connection.hasPendingOutput()) {
            connection.flush();
        }

        connection.startTls();
        return XmlHeaderType.XmlProlog;
    }

    @Override
    public XmlHeaderType process(Visitor v) {
        return handleProceed((StreamHandler)v);
    }
}
