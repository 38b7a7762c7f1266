package server;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Registry holding at most one connection; each new request replaces the previous one.
 */
public class SingleConnectionHandler implements EntryRegistry {

	Owner connection;
	private NioComponent owner;
	private final EventDispatcher factory;
	private final ConnectionManager config;

	public SingleConnectionHandler(ConnectionManager config, EventDispatcher factory) {
		this.config = config;
		this.factory = factory;
	}

	@Override
	public ServerConnection findByName( String name ) { return null; }

	@Override
	public Collection getAll() {
		ArrayList res = new ArrayList();
		res.add( connection );
		return res;	}

	@Override
	public ServerConnection createRequest(Request peer, NioSslServer dispatcher, Object data) {
		// The response is deferred to the dispatcher after the new connection is stored.
		connection = new Owner(NioComponent.getInstance(), config, factory, (ServerSession)data, this);
		dispatcher.execute( new DeferredResponse( this, dispatcher, peer ) );
		return connection; }

	@Override
	public void addListener( NioComponent owner ) { this.owner = owner; }

	public boolean isConnected() {
		return connection != null && connection.isOpen();
	}
  
	public void unsupportedSend( Collection message, String style ) { assert false : "not implemented"; }
		
	@Override
	public ConnectionHandler createSession( ByteConnection head ) { assert false : "not implemented"; return null; }

	@Override
	public void onStart() { }
	@Override
	public void onStop() { }

	@Override
	public void addEntry( ServerConnection connection ) { }
	/**
	 * Clears only when the removed connection is the current one, so removing a stale connection
	 * keeps the newer one.
	 */
	@Override
	public void removeEntry( ServerConnection connection ) { if ( connection == this.connection ) { this.connection = null; } }

	@Override
	public void attach(ItemFilter condition, Observer collector) {
		// Nothing is collected while no connection is set.
		if (connection != null && condition.accepts(connection)) {
			collector.collect(connection);
		} }

	@Override
	public void bulkAdd(Collection entries, ItemFilter condition) {
		if (connection != null && condition.accepts(connection)) { entries.add(connection); } }

	@Override
	public boolean isReusable() { return false; }

}
