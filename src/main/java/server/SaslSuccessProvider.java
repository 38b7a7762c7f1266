package server;

/**
 * Registry entry that builds SaslSuccessHandler handlers.
 */
final class SaslSuccessProvider extends ProviderRegistry {

    SaslSuccessProvider(TypedName name) {
        super(name);
    }

    @Override
    public SaslSuccessHandler createHandler(Element element) {
        return new SaslSuccessHandler(element);
    }
}
