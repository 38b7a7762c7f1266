/*
 * An envelope for the starttls element in the XMPP TLS namespace, with a registry entry built from
 * that qualified name. process hands the visitor to createResult, which returns null unless a
 * subclass overrides it.
 */
package server;

public class StartTlsFeature extends Envelope {
    public static final TypedName STARTTLS_NAMESPACE = new TypedName("urn:ietf:params:xml:ns:xmpp-tls", "starttls");
    public static final ProviderRegistry STARTTLS_FEATURE_INFO = new ConfigFactory(STARTTLS_NAMESPACE);
    
    public StartTlsFeature(Element element) {
        super(element);
    }

    public XmlHeaderType createResult(StreamHandler visitor) {
        return null;
    }

    @Override
    public XmlHeaderType process(Visitor visitor) {
        // Any visitor that is not a StreamHandler throws ClassCastException.
        return createResult((StreamHandler) visitor);
    }
}
