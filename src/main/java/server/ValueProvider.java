package server;

/**
 * A server connection that also exposes its session binding.
 */
public interface ValueProvider extends ServerConnection2 {

    Binding getSession();
}
