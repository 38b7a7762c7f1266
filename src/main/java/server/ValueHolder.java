/*
 * Mutable box for one object; the one-argument constructor rejects null by assertion.
 */
package server;

public class ValueHolder {
    public Object value;

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        assert value != null;
        this.value = value;
    }

}
