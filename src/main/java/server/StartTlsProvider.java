package server;

/**
 * Registry entry that builds StartTlsFeature handlers.
 */
final class StartTlsProvider extends ProviderRegistry {

    StartTlsProvider(TypedName name) {
        super(name);
    }

    @Override
    public StartTlsFeature createHandler(Element element) {
        // A new handler is built from each element.
        return new StartTlsFeature(element);
    }
}
