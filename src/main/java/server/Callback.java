/*
 * Declares a single callback that receives two untyped objects.
 */
package server;

public interface Callback {
    void accept(Object a, Object b);
}
