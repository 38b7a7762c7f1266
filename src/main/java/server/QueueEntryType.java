/*
 * Singleton serializer for QueueEntryDead at version 0 that adds the call id after the queue
 * serializer's own fields. newInstance supplies empty entries for reading. equalFields adds a
 * null-aware call id comparison to the parent's check. The HtEvent overloads cast to
 * QueueEntryDead and forward, so any other element type throws ClassCastException.
 */
package server;

import java.io.IOException;

/**
 * Serializer for QueueEntryDead: the parent serializer's fields, then the call id.
 */
public class QueueEntryType extends AbstractQueueSerializer<QueueEntryDead> {

    public static final QueueEntryType INSTANCE = new QueueEntryType();

    public void readFields(final QueueEntryDead dst,
            final ObjectDataReader in, final int version) throws IOException {
        super.readFields(dst, in, version);
        // Must stay after super.readFields, matching writeFields, because the stream holds the
        // parent's fields first.
        dst.callId = in.readCallId();
    }

    public void writeFields(final QueueEntryDead src, final ObjectDataWriter out)
            throws IOException {
        super.writeFields(src, out);
        out.writeNullableCallId(src.callId);
    }

    protected boolean equalFields(final QueueEntryDead src,
            final Object dst2, final boolean deeply) {
        // Identical references, or both null, are equal; exactly one null is not.
        if (src == dst2)
            return true;
        if (src == null || dst2 == null)
            return false;
        // The parent fields are checked before the cast below, so a false result returns without
        // casting dst2.
        if (!super
                .equalFields(src, dst2, deeply))
            return false;
        final QueueEntryDead dst = (QueueEntryDead) dst2;
        // A null call id equals only another null call id.
        if (src.callId == null) {
            if (dst.callId != null)
                return false;
        } else if (!src.callId
                .equals(dst.callId))
            return false;
        return true;
    }

    public String getTypeName() {
        return "QueueEntryDead";
    }

    public QueueEntryDead newInstance() {
        return new QueueEntryDead();
    }

    public int getVersion() {
        return 0;
    }

    /**
     * These overloads cast to QueueEntryDead and delegate, as the other serializers do.
     */
    @Override
    protected boolean equalFields(final HtEvent src, final Object dst, final boolean deeply) {
        return this.equalFields((QueueEntryDead) src, dst, deeply);
    }

    @Override
    public void writeFields(final HtEvent src, final ObjectDataWriter out) throws IOException {
        this.writeFields((QueueEntryDead) src, out);
    }

    @Override
    public void readFields(final HtEvent dst, final ObjectDataReader in, final int version) throws IOException {
        this.readFields((QueueEntryDead) dst, in, version);
    }
}
