/*
 * Binary serializer layer that adds one qid field on top of the NotifyMessage fields for queue
 * entries. Reading and writing call the superclass first and then handle qid. Equality checks the
 * superclass fields before qid. The HtEvent overrides cast to QueueEntryBase and forward to the
 * typed overloads.
 */
package server;

import java.io.IOException;

public class AbstractQueueSerializer<T extends HtEvent> extends NotifyMessage<T> {
    public static final AbstractQueueSerializer INSTANCE = new AbstractQueueSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * With assertions enabled this fails, so this serializer cannot create entries on its own;
     * with assertions off it returns null.
     */
    @Override
    public QueueEntryBase newInstance() {
        assert false;
        return null;
    }

    @Override
    public String getTypeName() {
        assert false;
        return "AbstractQueue";
    }

    public void readFields(QueueEntryBase entry, ObjectDataReader in, int version) throws IOException {
        super.readFields(entry, in, version);

        // Read after the superclass fields to match the order in writeFields; swapping either side
        // would misalign the stream.
        entry.qid = in.readServerExtension();
    }

    public void writeFields(QueueEntryBase entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);

        out.writeServerExtension(entry.qid);
    }

    protected boolean equalFields(QueueEntryBase entry, Object to, boolean exact) {
        if (entry == to)
        {
            return true;
        }

        if ((entry == null) || (to == null))
        {
            return false;
        }

        if (!super.equalFields(entry, to, exact))
        {
            return false;
        }

        // The cast assumes to is a QueueEntryBase; any other type throws ClassCastException here.
        QueueEntryBase t = (QueueEntryBase)to;

        if (entry.qid == null) {
            if (t.qid != null)
            {
                return false;
            }
        } else if (!entry.qid.equals(t.qid))
        {
            return false;
        }

        return true;
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object to, boolean exact) {
        return equalFields((QueueEntryBase) entry, to, exact);
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        writeFields((QueueEntryBase) entry, out);
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        readFields((QueueEntryBase) entry, in, version);
    }
}
