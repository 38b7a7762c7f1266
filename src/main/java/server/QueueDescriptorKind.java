/*
 * Serializer for QueueDescriptor events, named "Queue", version 0. readFields and writeFields
 * handle the ServerAttributeSerializer fields first and then the queue extension. equalFields adds
 * a comparison of queue through equalOrNull to the base check, and newInstance supplies the empty
 * event that readFields fills.
 */
package server;

import java.io.IOException;

/**
 * Serializer for QueueDescriptor, the queue event, under type name "Queue" and version 0. The body holds
 * the fields of its base, then queue.
 */
public class QueueDescriptorKind<T extends QueueDescriptor> extends ServerAttributeSerializer<T> {

    public static final QueueDescriptorKind INSTANCE = new QueueDescriptorKind();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public QueueDescriptor newInstance() {
        return new QueueDescriptor();
    }

    @Override
    public String getTypeName() {
        return "Queue";
    }

    @Override
    public void readFields(T x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        // Has to come after super.readFields, because writeFields puts the base fields ahead of
        // the queue in the stream.
        x.queue = in.readServerExtension();
    }

    @Override
    public void writeFields(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeServerExtension(x.queue);
    }

    @Override
    protected boolean equalFields(T x, Object other, boolean strict) {
        QueueDescriptor o = (QueueDescriptor) other;
        // When the base fields differ, the && stops before queue is compared.
        return super.equalFields(x, other, strict) && equalOrNull(x.queue, o.queue);
    }
}
