package server;

final class SaslFailureProvider extends ProviderRegistry
{

    SaslFailureProvider(final TypedName name)
    {
        super (name);
    }
    
	/**
	 * Each call returns a new SaslFailureHandler for the given element.
	 */
	@Override
	public SaslFailureHandler createHandler (final Element element)
	{
		return new SaslFailureHandler (element);
	}

}
