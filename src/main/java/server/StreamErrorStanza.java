/*
 * Wraps a stream error element and hands it to the visitor's onFailure; the visitor must be a
 * StreamHandler or the cast throws ClassCastException.
 */
package server;

public class StreamErrorStanza extends Envelope {

    public static final ProviderRegistry ERROR_CONDITION = new MessageParserFactory(new TypedName("http://etherx.jabber.org/streams", "error"));

    public StreamErrorStanza(Element stanza) {
        super(stanza);
    }

    @Override
    public XmlHeaderType process(Visitor visitor) {
        ((StreamHandler) visitor).onFailure(this);
        return null;
    }
}
