/*
 * HashMap that stores each entry under key.copy().self(), not under the caller's key object. put
 * goes through putEntry, so a key that is not a Value or an entry that is not an ObservedValue
 * throws ClassCastException.
 */
package server;

import java.util.HashMap;

public class KeyedMap extends HashMap {
    public ObservedValue putEntry(Value key, ObservedValue value) {
        return (ObservedValue) super.put(key.copy().self(), value);
    }

    @Override
    public Object put(Object obj, Object value) {
        return putEntry((Value) obj, (ObservedValue) value);
    }
}
