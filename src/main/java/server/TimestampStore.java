package server;

import java.util.HashMap;
import java.util.Map;

/**
 * The timestamps of the data the client holds, by name; the login sends a copy so the server
 * sends only what is newer.
 */
public class TimestampStore {
    private final Map timestamps = new HashMap();

    public synchronized Map snapshot() {
        return new HashMap(timestamps);
    }
}
