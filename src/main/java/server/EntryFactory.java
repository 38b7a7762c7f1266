package server;

final class EntryFactory extends ProviderRegistry
{

    EntryFactory(final TypedName name)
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
