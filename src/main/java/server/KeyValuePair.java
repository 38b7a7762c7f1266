/*
 * Immutable holder pairing one key reference with one value reference.
 */
package server;

public class KeyValuePair {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
