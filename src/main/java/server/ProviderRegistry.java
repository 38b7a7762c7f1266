package server;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the handler (an Envelope) for one kind of received element, named by namespace and
 * local name. Every instance registers itself under that name when it is created; a name with a
 * null local name matches any element of its namespace.
 */
public abstract class ProviderRegistry {
    private static final Map providers = new HashMap();

    protected ProviderRegistry(TypedName name) {
        synchronized (providers) {
            providers.put(name, this);
        }
    }

    public abstract Envelope createHandler(Element element);

    /**
     * Returns the handler of the provider registered for the element's name, else of the one
     * registered for its namespace, else null.
     */
    public static Envelope handlerFor(Element element) {
        TypedName key = element.getTypedName();
        ProviderRegistry provider;
        synchronized (providers) {
            provider = (ProviderRegistry) providers.get(key);
            if (provider == null) {
                provider = (ProviderRegistry) providers.get(new TypedName(key.namespace, null));
            }
        }
        return provider == null ? null : provider.createHandler(element);
    }
}
