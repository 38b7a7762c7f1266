/*
 * Registry entry whose createHandler wraps the given element in a new SaslSuccessHandler on each
 * call.
 */
package server;

/**
 * Registry entry that builds SaslSuccessHandler handlers.
 */
final class NamedProvider extends ProviderRegistry {

    NamedProvider(TypedName name) {
        super(name);
    }

    @Override
    public SaslSuccessHandler createHandler(Element element) {
        return new SaslSuccessHandler(element);
    }
}
