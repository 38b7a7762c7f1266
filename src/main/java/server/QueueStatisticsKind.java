/*
 * Serializer for QueueStatistics, named "QueueStatistics", version 0. After the fields that
 * AbstractQueueSerializer handles, the body carries timestampSince, six int counters and
 * averageHoldTime. writeFields and readFields keep this order, and equalFields compares all eight
 * values after the base check.
 */
package server;

import java.io.IOException;

/**
 * Serializer for QueueStatistics under type name "QueueStatistics" and version 0. The body holds
 * the queue fields, then the counters in declaration order.
 */
public class QueueStatisticsKind extends AbstractQueueSerializer<QueueStatistics> {

    public static final QueueStatisticsKind INSTANCE = new QueueStatisticsKind();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public QueueStatistics newInstance() {
        return new QueueStatistics();
    }

    @Override
    public String getTypeName() {
        return "QueueStatistics";
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object to, boolean exact) {
        if (!super.equalFields(entry, to, exact)) {
            return false;
        }
        QueueStatistics a = (QueueStatistics) entry;
        QueueStatistics b = (QueueStatistics) to;
        // Every counter is compared with ==, the two long fields included, so a difference in any
        // one of the eight values makes the events unequal.
        return a.timestampSince == b.timestampSince && a.holding == b.holding && a.abandon == b.abandon
                && a.complete == b.complete && a.current == b.current && a.talking == b.talking
                && a.waiting == b.waiting && a.averageHoldTime == b.averageHoldTime;
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);
        QueueStatistics s = (QueueStatistics) entry;
        // Write order: timestampSince as a long, then holding, abandon, complete, current, talking
        // and waiting as ints, then averageHoldTime as a long. readFields mirrors this, so a new
        // counter must be added at the same place on both sides.
        out.writeLong(s.timestampSince);
        out.writeInt(s.holding);
        out.writeInt(s.abandon);
        out.writeInt(s.complete);
        out.writeInt(s.current);
        out.writeInt(s.talking);
        out.writeInt(s.waiting);
        out.writeLong(s.averageHoldTime);
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        super.readFields(entry, in, version);
        QueueStatistics s = (QueueStatistics) entry;
        // Each read must use the same width as its write; reading an int where a long was written
        // shifts every later counter.
        s.timestampSince = in.readLong();
        s.holding = in.readInt();
        s.abandon = in.readInt();
        s.complete = in.readInt();
        s.current = in.readInt();
        s.talking = in.readInt();
        s.waiting = in.readInt();
        s.averageHoldTime = in.readLong();
    }
}
