/*
 * Abstract factory that turns an arbitrary object into a Value.
 */
package server;

public abstract class ValueFactory {
    public abstract Value create(Object o);
}
