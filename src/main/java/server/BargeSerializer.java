/*
 * Writes, reads and compares BargeEvent events. After the connection-event fields of the base come
 * the mute flag and then the barge number, in the same order on both sides, since readFields takes
 * them back by position.
 */
package server;

import java.io.IOException;

/**
 * Serializer for BargeEvent, the barge event, under type name "Barge" and version 0. The body holds
 * the fields of its base, then mute, bargeNumber.
 */
public class BargeSerializer extends ConnectionEventType<BargeEvent> {

    public static final BargeSerializer INSTANCE = new BargeSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public BargeEvent newInstance() {
        return new BargeEvent();
    }

    @Override
    public String getTypeName() {
        return "Barge";
    }

    @Override
    public void readFields(BargeEvent x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.mute = in.readBoolean();
        x.bargeNumber = in.readUTF();
    }

    @Override
    public void writeFields(BargeEvent x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        // The boolean precedes the string; swapping these two writes without swapping the reads
        // would misread every stored BargeEvent.
        out.writeBoolean(x.mute);
        out.writeUTF(x.bargeNumber);
    }

    @Override
    protected boolean equalFields(BargeEvent x, Object other, boolean strict) {
        BargeEvent o = (BargeEvent) other;
        return super.equalFields(x, other, strict) && x.mute == o.mute && equalOrNull(x.bargeNumber, o.bargeNumber);
    }
}
