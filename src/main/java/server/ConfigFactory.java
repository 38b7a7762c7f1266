package server;

/**
 * Registry entry that builds StartTlsFeature handlers.
 */
final class ConfigFactory extends ProviderRegistry {

    ConfigFactory(TypedName name) {
        super(name);
    }

    @Override
    public StartTlsFeature createHandler(Element element) {
        // A new handler is built from each element.
        return new StartTlsFeature(element);
    }
}
