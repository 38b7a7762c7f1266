/*
 * Synchronized cache from strings to values made by createValue; once it holds more than max
 * entries, it is emptied before the next new entry goes in.
 */
package server;

import java.util.HashMap;

public abstract class StringInternCache {

    private final HashMap cache = new HashMap();

    private final int max;

    public StringInternCache(int max) {
        this.max = max;
    }

    protected synchronized Object intern(String token) {
        Object val = cache.get(token);

        if (val != null) {
            return val;
        }

        // the cached key is a fresh copy of the given string
        token = new String(token);
        val = createValue(token);

        // Example: with max 2, a cache holding 3 entries is cleared, then the new entry is put,
        // leaving 1.
        if (cache.size() > max) {
            cache.clear();
        }

        cache.put(token, val);
        return val;
    }

    protected abstract Object createValue(String token);

}
