/*
 * Serializes TimestampedModel events by extending the NotifyMessage field chain: each read, write
 * and equality hook first runs the superclass step, then handles modelTimestamp. Reads and writes
 * must keep the same order on both sides, so the base fields always come before the timestamp.
 */
package server;

import java.io.IOException;

/**
 * Serializer of TimestampedModel, type name "model": the base fields, then the model timestamp.
 */
public class ModelType extends NotifyMessage {

    public static final ModelType TIMESTAMPED = new ModelType();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public TimestampedModel newInstance() {
        return new TimestampedModel();
    }

    @Override
    public String getTypeName() {
        return "model";
    }

    @Override
    protected boolean fieldsEqual(HtEvent x, Object other, boolean strict) {
        // The instanceof test guards the cast of other, so an event of another class is never
        // equal even when its base fields match.
        return super.fieldsEqual(x, other, strict) && other instanceof TimestampedModel
                && ((TimestampedModel) x).modelTimestamp.equals(((TimestampedModel) other).modelTimestamp);
    }

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        ((TimestampedModel) x).modelTimestamp = in.readTimestamp();
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeNullableTimestamp(((TimestampedModel) x).modelTimestamp);
    }
}
