/*
 * Links a TLS listener to a session registry. Session creation, readiness, activation and the
 * bound notice go to the registry. The handler, disconnect and closed state come from the
 * listener. attach must run before those listener calls, which fail while the listener is null.
 */
package server;

/**
 * The listening side of NioSslServer.createSession: each accepted TLS connection gets its session
 * from the registry.
 */
public class SslSession implements ValueProvider, Binding {
	private final Binding registry;
	private AbstractSelectable listener;

	public SslSession(NioSslServer server, Binding registry) {
		this.registry = registry;
	}

	void attach(AbstractSelectable listener) {
		this.listener = listener;
	}

	@Override
	public Binding getSession() {
		// Returns the shared registry, not a session for one connection.
		return registry;
	}

	@Override
	public Request getHandler() {
		return listener.getHandler();
	}

	@Override
	public ConnectionHandler createSession(ByteConnection connection) {
		return registry.createSession(connection);
	}

	@Override
	public boolean isReady() {
		return registry.isReady();
	}

	@Override
	public void activate() {
		registry.activate();
	}

	@Override
	public void onBound() {
		registry.onBound();
	}

	@Override
	public void disconnect() {
		listener.disconnect();
	}

	@Override
	public boolean isClosed() {
		return listener.isClosed();
	}
}
