package server;

/**
 * Namespace of one server seen from itself: the plain XML form, with that server as the local one.
 */
public class Set2 implements Namespace {
	public final ServerName2 owner;

	public Set2(ServerName2 owner) {
		this.owner = owner;
	}

	@Override
	public ServerName2 getLocalServer() {
		return this.owner;
	}
}
