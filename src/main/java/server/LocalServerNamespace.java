package server;

/**
 * Namespace of one server seen from itself: the plain XML form, with that server as the local one.
 */
public class LocalServerNamespace implements Namespace {
	public final ServerId owner;

	public LocalServerNamespace(ServerId owner) {
		this.owner = owner;
	}

	@Override
	public ServerId getLocalServer() {
		return this.owner;
	}
}
