/*
 * Service that keeps one ResourceLookup per secure channel configuration, keyed by the
 * configuration id. It routes requests, lookups and collection calls to the registry held by the
 * matching lookup. Registration must come before any request for that id, because the lookup
 * result is cast and dereferenced directly. The NIO server worker is created anew on each
 * post-start and stopped on post-start-stop. Request handling, post and getThreadPool all go
 * through that worker, so they need the component started first.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Component to handle client connections on multiple channels.
 */
public class NioComponent extends AbstractService {

	private static final Value NIO_NAME = Value.internString( "nio" );
	
	/**
	 * Set by the constructor, which asserts that no earlier instance exists; getInstance returns
	 * it.
	 */
	private static NioComponent instance;
	
	private NioSslServer worker;
	private final HashMap handlers = new HashMap();
	private Address delegate;
	
	public NioComponent() {
        assert instance == null: "Second instance of "+getClass().getSimpleName();
		instance = this;
	}

	public void register(SecureChannelConfig c, EntryRegistry  cl) {
		handlers.put(c.getId(), new ResourceLookup( this, c, cl) );
		// The component also registers itself as a listener on the registry it was given.
		cl.addListener( this );
	}

	public Collection collect(ItemFilter c) {
		final ArrayList out = new ArrayList();
		for (ResourceLookup s : (Collection<ResourceLookup>) handlers.values()) {
			try {
				s.factory.bulkAdd( out, c );
			} catch (ClassCastException e) {
				//just skip not matching factory
			}
		}
		return out;
	}
	
	public void dispatch(ItemFilter c, Observer listener) {
		final ArrayList out = new ArrayList();
		for (ResourceLookup s : (Collection<ResourceLookup>) handlers.values()) {
			try {
				s.factory.attach( c, listener );
			} catch (ClassCastException e) {
				//just skip not matching factory
			}
		}
	}

	public void handleRequest(Request request) {
		final EntryRegistry cl = findHandler( request.settings.getId() );
		// Needs the worker created in onPostStart; before that the field is null.
		worker.createSession( request, cl );
	}
	
	public ServerConnection handleRequest(Request request, Object p) {
		final EntryRegistry cl = findHandler( request.settings.getId() );
		return cl.createRequest( request, worker, p );
	}

	private EntryRegistry findHandler(String sslContextId) {
		// An unregistered id gives a null lookup, and reading its factory then throws
		// NullPointerException.
		return ((ResourceLookup)handlers.get( sslContextId ) ).factory;
	}

	public Value getValue() {
		return NIO_NAME;
	}

	protected void onPostStart() {
		super.onPostStart();
		// The worker starts after the base post-start. On stop it is stopped before the base, in
		// reverse order; its thread cannot start again, so each start makes a new one.
		worker = new NioSslServer();
		worker.start();
	}
	
	protected void onPostStartStop() {
		worker.stop();
		super.onPostStartStop();
	}

	public static NioComponent getInstance() {
		return instance;
	}
	public void start() {
		onPostStart();
	}

	public Iterable getAllHandlers() {
		List l = new LinkedList();
		for (ResourceLookup s : (Collection<ResourceLookup>) handlers.values()) {
			l.addAll( s.factory.getAll() );
		}
		return l;
	}

	public ServerConnection findComponent(String uri) {
		for (ResourceLookup s : (Collection<ResourceLookup>) handlers.values()) {
			ServerConnection r = s.resolve( uri );
			// Lookups are tried in HashMap iteration order and the first non-null match wins, so
			// when the same URI exists on several channels the winner is not fixed.
			if (r!=null) {return r;}
		}
		return null;
	}

	public ServerConnection findComponent(SecureChannelConfig c, String uri ) {
		return ((ResourceLookup)handlers.get( c.getId() ) ).factory.findByName( uri );
	}

	public Collection getHandlers(SecureChannelConfig c) {
		return ((ResourceLookup)handlers.get( c.getId() )).factory.getAll();
	}

	public void post(Runnable runnable) {
		worker.post( runnable );
	}

	public ServiceLoop getThreadPool() {
		return worker;
	}

	public Address getDelegate() {
		return delegate;
	}

	public void setDelegate(Address delegate) {
		this.delegate = delegate;
	}

}
