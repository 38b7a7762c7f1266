/*
 * A connection that also exposes the session Binding it belongs to.
 */
package server;

public interface ValueProvider extends NioConnection {

    Binding getSession();
}
