package server;

/**
 * Listener of HtEvents; returns true when it handled the event.
 */
public interface EventFilter {

    boolean accept(HtEvent message);
}
