package server;

/**
 * What a received element's handler is processed against: the connection that read it.
 */
public interface Visitor {
}
