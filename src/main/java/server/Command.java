package server;

/**
 * A second connect request handed to a connection that is already connecting.
 */
public interface Command {
}
