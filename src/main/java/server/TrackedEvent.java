package server;

/**
 * An event that the duplicate filter drops when an equal one was sent within its expiry time.
 */
public abstract class TrackedEvent extends HtEvent {
}
