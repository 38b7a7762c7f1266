package server;

final class NodeFactory extends ProviderRegistry {
	NodeFactory(TypedName name) {
		super(name);
	}

	/**
	 * Each call creates a new TlsProceedHandler for the given token.
	 */
	public TlsProceedHandler createHandler(Element token) {
		return new TlsProceedHandler(token);
	}
}
