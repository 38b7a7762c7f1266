/*
 * Provider that wraps each element it is given in a new StreamFeaturesHandler.
 */
package server;

final class StreamFeaturesProvider extends ProviderRegistry
{

    StreamFeaturesProvider(TypedName typedname)
    {
        super(typedname);
    }

    public Envelope createHandler(Element element)
    {
        return new StreamFeaturesHandler(element);
    }
}
