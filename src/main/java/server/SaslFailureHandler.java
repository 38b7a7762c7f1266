/*
 * Handles the XMPP SASL failure element. FAILURE registers the element by name, and process hands
 * the stanza to the stream handler's failure callback and returns no header type.
 */
package server;

public class SaslFailureHandler extends Envelope {
    public static final ProviderRegistry FAILURE = new EntryFactory(new TypedName("urn:ietf:params:xml:ns:xmpp-sasl", "failure"));

    public SaslFailureHandler(Element stanza) {
        super(stanza);
    }

    public XmlHeaderType handleFailure(StreamHandler handler) {
        handler.onSaslFailure(stanza);
        return null;
    }

    @Override
    public XmlHeaderType process(Visitor v) {
        return handleFailure((StreamHandler)v);
    }
}
