/*
 * Serializes ActionIq events through one shared INSTANCE. readFields and writeFields first hand
 * the common fields to NotifyMessage. They then handle the action string and the properties map in
 * the same order, so the two methods must change together.
 */
package server;

import java.io.IOException;

/**
 * Serializer of ActionIq, type name "ActionIq": the addressing, the action, then the properties.
 */
public class IqType extends NotifyMessage<ActionIq> {

    public static final IqType INSTANCE = new IqType();

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        ActionIq iq = (ActionIq) x;
        iq.action = in.readUTF();
        // The read map is added with putAll into the map the instance already holds, not swapped
        // in as a new object.
        iq.getProperties().putAll(in.readStringMap());
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        ActionIq iq = (ActionIq) x;
        out.writeUTF(iq.action);
        out.writeStringMap(iq.getProperties());
    }

    @Override
    protected boolean equalFields(HtEvent x, Object other, boolean strict) {
        ActionIq a = (ActionIq) x;
        ActionIq b = (ActionIq) other;
        // The properties are compared with Map.equals, so entry order does not affect the result.
        // The cast of other means it must be an ActionIq.
        return super.equalFields(x, other, strict) && equalOrNull(a.action, b.action)
                && a.getProperties().equals(b.getProperties());
    }

    @Override
    public HtEvent newInstance() {
        return new ActionIq();
    }

    @Override
    public String getTypeName() {
        return "ActionIq";
    }
}
