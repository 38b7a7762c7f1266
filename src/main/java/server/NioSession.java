package server;

/**
 * A session of a NioSessionManager, found under getKey(); getSession() is the handler it puts on
 * its connection.
 */
public abstract class NioSession implements ServerConnection {
    /**
     * The manager that registered this session; the session leaves it on close.
     */
    EntryRegistry registry;

    public abstract String getKey();

    public abstract Session getSession();

    public abstract void setConnection(ByteConnection connection);
}
