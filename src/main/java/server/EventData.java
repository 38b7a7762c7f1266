package server;

/**
 * Data attached to a sent response (HtEventSendWithDataTask).
 */
public class EventData {
    public final byte[] bytes;

    public EventData(byte[] bytes) {
        this.bytes = bytes;
    }
}
