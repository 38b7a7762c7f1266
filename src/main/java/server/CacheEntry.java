package server;

/**
 * An entry of DataCache: entries with the lowest order are evicted first, dropping their data.
 */
public abstract class CacheEntry {

    public long order;

    public abstract void clearData();
}
