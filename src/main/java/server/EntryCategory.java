/*
 * Reads, writes and compares a TimestampedState by first delegating to the queue serializer base
 * for the shared queue fields and then handling the timestamp. Read, write and equality all follow
 * that same base-then-timestamp order, so a field added on one side must be added on the others.
 * DEFAULT is one shared instance.
 */
package server;

import java.io.IOException;

/**
 * Serializer for TimestampedState, the timestamped queue state event, under type name "QueueState" and version 0. The body holds
 * the queue fields, then timestamp.
 */
public class EntryCategory extends AbstractQueueSerializer<TimestampedState> {

    public static final EntryCategory DEFAULT = new EntryCategory();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public TimestampedState newInstance() {
        return new TimestampedState();
    }

    @Override
    public String getTypeName() {
        return "QueueState";
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        // The base fields are read first so that the stream position matches the order in which
        // writeFields wrote them.
        super.readFields(entry, in, version);
        TimestampedState x = (TimestampedState) entry;
        x.timestamp = in.readTimestamp();
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);
        TimestampedState x = (TimestampedState) entry;
        out.writeNullableTimestamp(x.timestamp);
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object other, boolean strict) {
        if (!super.equalFields(entry, other, strict)) {
            // Returns false on a base-field mismatch before the timestamp is looked at.
            return false;
        }
        TimestampedState x = (TimestampedState) entry;
        TimestampedState o = (TimestampedState) other;
        return equalOrNull(x.timestamp, o.timestamp);
    }
}
