package server;

final class NodeFactory extends ProviderRegistry {
	NodeFactory(TypedName name) {
		super(name);
	}

	/**
	 * Each call creates a new TlsProceedHandler for the given element.
	 */
	public TlsProceedHandler createHandler(Element element) {
		return new TlsProceedHandler(element);
	}
}
