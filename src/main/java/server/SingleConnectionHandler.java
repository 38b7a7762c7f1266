/*
 * Registry that holds at most one connection. createRequest replaces it with a new Owner and hands
 * the response to the server to run later, and removeEntry clears it only when given that same
 * connection. Lookup by name finds nothing, and attach and bulkAdd report the one held connection
 * when it is set and accepted by the filter.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;

public class SingleConnectionHandler implements EntryRegistry {

	/**
	 * Set by createRequest and cleared by removeEntry; null before the first request.
	 */
	Owner connection;
	private NioComponent owner;
	private final EventDispatcher dispatcher;
	private final ConnectionManager manager;

	public SingleConnectionHandler(ConnectionManager manager, EventDispatcher dispatcher) {
		this.manager = manager;
		this.dispatcher = dispatcher;
	}

	@Override
	public ServerConnection findByName( String name ) { return null; }

	@Override
	public Collection getAll() {
		// The list always has exactly one element, which is null when no connection is held.
		ArrayList res = new ArrayList();
		res.add( connection );
		return res;	}

	@Override
	public ServerConnection createRequest(Request request, NioSslServer server, Object data) {
		// The response is deferred to the server after the new connection is stored.
		connection = new Owner(NioComponent.getInstance(), manager, dispatcher, (ServerSession)data, this);
		server.execute( new DeferredResponse( this, server, request ) );
		return connection; }

	@Override
	public void addListener( NioComponent owner ) { this.owner = owner; }

	public boolean isConnected() {
		return connection != null && connection.isOpen();
	}
  
	public void unsupportedSend( Collection message, String style ) { assert false : "not implemented"; }
		
	@Override
	public ConnectionHandler createSession( ByteConnection connection ) { assert false : "not implemented"; return null; }

	@Override
	public void onStart() { }
	@Override
	public void onStop() { }

	@Override
	public void addEntry( ServerConnection connection ) { }
	@Override
	public void removeEntry( ServerConnection connection ) { if ( connection == this.connection ) { this.connection = null; } }

	@Override
	public void attach(ItemFilter condition, Observer collector) {
		if (connection != null && condition.accepts(connection)) {
			collector.collect(connection);
		} }

	@Override
	public void bulkAdd(Collection entries, ItemFilter condition) {
		if (connection != null && condition.accepts(connection)) { entries.add(connection); } }

	@Override
	public boolean isReusable() { return false; }

}
