/*
 * Wraps an XMPP SASL success stanza and, when processed, calls onSaslSuccess on the stream
 * handler.
 */
package server;

public class SaslSuccessHandler extends Envelope {
	
	/**
	 * Registry entry that matches the element "success" in the SASL namespace.
	 */
	public static final ProviderRegistry SUCCESS = new NamedProvider(new TypedName("urn:ietf:params:xml:ns:xmpp-sasl", "success"));

	public SaslSuccessHandler(Element stanza) {
		super(stanza);
	}

	public XmlHeaderType process(StreamHandler visitor) {
		visitor.onSaslSuccess();
		// Returns null, so no header type follows.
		return null;
	}

	/**
	 * Casts to StreamHandler, so any other visitor throws ClassCastException.
	 */
	@Override
	public XmlHeaderType process(Visitor visitor) {
		return this.process((StreamHandler)visitor);
	}

}
