package server;

/**
 * Output that events are written to (HtEvent.write); XmlWriter is one.
 */
public interface Sink {
}
