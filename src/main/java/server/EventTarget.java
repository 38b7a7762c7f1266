package server;

/**
 * A stream handler that takes the events read from received elements.
 */
public interface EventTarget extends Visitor {
}
