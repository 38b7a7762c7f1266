package server;

/**
 * Contract for objects that expose a long timestamp you can read and write.
 */
public interface Timestamped {
    long getTimestamp();

    void setTimestamp(long timestamp);
}
