/*
 * Shared map from Value keys to strings that callers fill, read and clear.
 */
package server;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PropertyRegistry {
    public static final PropertyRegistry INSTANCE;
    private final Map values;

    private PropertyRegistry() {
        this.values = new HashMap();
    }

    public void put(final Value key, final String s) {
        this.values.put(key, s);
    }

    /**
     * Returns a read-only view, so later put and clear calls show through it.
     */
    public Map getValues() {
        return Collections.unmodifiableMap((Map<?, ?>) this.values);
    }

    public void clear() {
        this.values.clear();
    }

    /**
     * Returns false for an empty map.
     */
    public boolean hasValues() {
        return this.values.size() > 0;
    }

    static {
        INSTANCE = new PropertyRegistry();
    }
}
