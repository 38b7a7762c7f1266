package server;

/**
 * A handler that NamedRegistry keeps under its name.
 */
public interface NamedHandler {
    String getName();
}
