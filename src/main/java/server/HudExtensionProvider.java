/*
 * A registry entry that wraps each element it is given in a new HudExtension.
 */
package server;

final class HudExtensionProvider extends ProviderRegistry {
    HudExtensionProvider(TypedName name) {
        super(name);
    }

    @Override
    public Envelope createHandler(Element element) {
        return new HudExtension(element);
    }
}
