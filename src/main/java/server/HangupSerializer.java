/*
 * Reads, writes and compares hangup events. The base fields are delegated to ConnectionEventType
 * first, and hangupReason is handled after them.
 */
package server;

import java.io.IOException;

/**
 * Serializer for HangupAware, the hangup event, under type name "Hangup" and version 0. The body holds
 * the fields of its base, then hangupReason.
 */
public class HangupSerializer extends ConnectionEventType<HangupAware> {

    public static final HangupSerializer INSTANCE = new HangupSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public HangupAware newInstance() {
        return new HangupAware();
    }

    @Override
    public String getTypeName() {
        return "Hangup";
    }

    @Override
    public void readFields(HangupAware x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        // The reason is read after the base fields, in the same order writeFields uses. The
        // version is passed only to the base.
        x.hangupReason = in.readUTF();
    }

    @Override
    public void writeFields(HangupAware x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        // The reason must stay last so that readFields reads it back at the same place.
        out.writeUTF(x.hangupReason);
    }

    @Override
    protected boolean equalFields(HangupAware x, Object other, boolean strict) {
        HangupAware o = (HangupAware) other;
        // Both the base fields and the reason must match; strict is passed only to the base check.
        return super.equalFields(x, other, strict) && equalOrNull(x.hangupReason, o.hangupReason);
    }
}
