package server;

final class EntryFactory extends ProviderRegistry
{

    EntryFactory(final TypedName p)
    {
        super (p);
    }
    
	/**
	 * Each call returns a new SaslFailureHandler for the given domain.
	 */
	@Override
	public SaslFailureHandler createHandler (final Element domain)
	{
		return new SaslFailureHandler (domain);
	}

}
