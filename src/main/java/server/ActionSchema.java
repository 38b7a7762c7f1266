/*
 * Adds one long, the action id, after the fields that PairSerializer handles. The HtEvent
 * overrides cast and delegate to the typed overloads, so passing an event that is not an
 * ActionIdBase throws ClassCastException.
 */
package server;

import java.io.IOException;

/**
 * Serializer of ActionIdBase events: the addressing, then the action id. Serializers of its
 * subclasses (LoginCompleteSerializer) add their fields after it.
 */
public class ActionSchema extends PairSerializer {
    public static final ActionSchema INSTANCE = new ActionSchema();

    public void readFields(ActionIdBase x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        // Read after the superclass fields, mirroring the order in writeFields.
        x.actionId = in.readLong();
    }

    public void writeFields(ActionIdBase x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeLong(x.actionId);
    }

    protected boolean equalsFields(ActionIdBase x, Object other, boolean strict) {
        // The instanceof check runs after the superclass comparison, so an other that is not an
        // ActionIdBase yields false instead of a cast failure, and the ids are compared by value.
        return super.equalsFields(x, other, strict) && other instanceof ActionIdBase
                && x.actionId == ((ActionIdBase) other).actionId;
    }

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        readFields((ActionIdBase) x, in, version);
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        writeFields((ActionIdBase) x, out);
    }

    @Override
    protected boolean equalsFields(HtEvent x, Object other, boolean strict) {
        return equalsFields((ActionIdBase) x, other, strict);
    }
}
