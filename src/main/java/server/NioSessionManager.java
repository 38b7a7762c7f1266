/*
 * Tracks live NIO sessions in a map keyed by each session's key, with every access synchronized on
 * that map. A shared alive gauge and a new-session counter are updated as sessions register and
 * leave. Subclasses supply newSession. createSession and createRequest both build a session and
 * register it, which points the session back to this manager. createSession then returns the
 * session's Session, while createRequest attaches a connection from the SSL server. Lookups copy
 * or filter entries under the lock, and attach works on a snapshot so observers run without
 * holding it.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public abstract class NioSessionManager implements EntryRegistry {
    private NioComponent context;
    private final HashMap sessions = new HashMap();
    private static final MetricCounter aliveStat = new MetricGauge("session.nio.alive");
    private static final MetricCounter newStat = new DataCounter("session.nio.new");

    protected NioSessionManager() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void addListener(final NioComponent component) {
        this.context = component;
    }

    public Collection getAll() {
        final ArrayList al;
        synchronized (sessions) {
            al = new ArrayList(sessions.values());
        }
        return al;
    }

    public NioComponent getContext() {
        return context;
    }

    /**
     * Does nothing; sessions enter the map only through register.
     */
    public void addEntry(final ServerConnection nioSession) {
    }

    public void removeEntry(final ServerConnection nioSession) {
        synchronized (sessions) {
            sessions.remove(((NioSession) nioSession).getKey());
            // The gauge is set to the remaining count while the lock is still held, so it matches
            // the map size.
            aliveStat.accepts(sessions.size());
        }
    }

    public ServerConnection findByName(final String name) {
        final ServerConnection session;
        synchronized (sessions) {
            // The lookup is by key, so name must equal a session's getKey value; an unknown name
            // returns null.
            session = (ServerConnection) sessions.get(name);
        }
        return session;
    }

    /**
     * Matching sessions are appended to the caller's collection, and the filter runs while the map
     * lock is held.
     */
    public void bulkAdd(final Collection values, final ItemFilter filter) {
        synchronized (sessions) {
            final Iterator iterator = sessions.values().iterator();
            while (iterator.hasNext()) {
                final NioSession session = (NioSession) iterator.next();
                if (filter.accepts(session)) {
                    values.add(session);
                }
            }
        }
    }

    public void attach(final ItemFilter filter, final Observer observer) {
        // Iterates a copy taken by getAll, so observers may add or remove sessions without
        // disturbing the loop.
        final Iterator all = getAll().iterator();
        while (all.hasNext()) {
            final ServerConnection connection = (ServerConnection) all.next();
            if (filter.accepts(connection)) {
                observer.onMatch(connection);
            }
        }
    }

    public Session createSession(final ByteConnection serverConnection) {
        final NioSession session = newSession(serverConnection, null);
        register(session);
        return session.getSession();
    }

    private final void register(final NioSession nioSession) {
        synchronized (sessions) {
            sessions.put(nioSession.getKey(), nioSession);
            nioSession.registry = this;
            aliveStat.accepts(sessions.size());
            newStat.increment();
        }
    }

    public ServerConnection createRequest(final Request request, final NioSslServer server, final Object data)
    {
        final NioSession session = newSession(null, data);
        register(session);
        // The session is registered before its connection exists, so findByName can already return
        // it while the server creates the connection.
        session.setConnection(server.createConnection(request, session.getSession()));
        return session;
    }

    protected abstract NioSession newSession(final ByteConnection serverConnection, final Object data);
}
