/*
 * Reads, writes and compares TimestampedList events. The NotifyMessage base handles the addressing
 * fields first, and the list timestamp follows them.
 */
package server;

import java.io.IOException;

/**
 * Serializer of TimestampedList, type name "TimestampedList": the addressing, then the list
 * timestamp.
 */
public class TimestampedListType extends NotifyMessage<TimestampedList> {

    public static final TimestampedListType INSTANCE = new TimestampedListType();

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        // The base fields must be read first because writeFields writes them first.
        super.readFields(x, in, version);
        ((TimestampedList) x).listTimestamp = in.readTimestamp();
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableTimestamp(((TimestampedList) x).listTimestamp);
    }

    @Override
    protected boolean equalFields(HtEvent x, Object other, boolean strict) {
        return super.equalFields(x, other, strict)
                && equalOrNull(((TimestampedList) x).listTimestamp, ((TimestampedList) other).listTimestamp);
    }

    @Override
    public HtEvent newInstance() {
        // Gives the empty event that readFields then fills in.
        return new TimestampedList();
    }

    @Override
    public String getTypeName() {
        return "TimestampedList";
    }
}
