/*
 * Immutable pairing of an event reference with a long timestamp.
 */
package server;

final class TimestampedRef {
    public final HtEvent ref;
    public final long timestamp;

	public TimestampedRef(HtEvent ref, long timestamp) {
        this.ref = ref;
        this.timestamp = timestamp;
    }
}
