/*
 * Builds, compares and serializes ActionElement entries by adding five fields after those that
 * VoicemailSerializer handles. writeFields and readFields go through the same fields in the same
 * order, so a change to one must be mirrored in the other.
 */
package server;

import java.io.IOException;
import java.util.Objects;

/**
 * Serializer for ActionElement, a voicemail action, under type name "VoicemailAction" and
 * version 0. The body holds the voicemail fields, then timestamp, element id, action, value and
 * extra.
 */
public class ActionElementSerializer extends VoicemailSerializer {

    public static final ActionElementSerializer INSTANCE = new ActionElementSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ActionElement create() {
        return new ActionElement();
    }

    @Override
    public String describe() {
        return "VoicemailAction";
    }

    @Override
    protected boolean equalFields(HtEvent entry, Object to, boolean exact) {
        if (!super.equalFields(entry, to, exact)) {
            return false;
        }
        // Casting both sides means that once the superclass check passes, to must be an
        // ActionElement, or ClassCastException is thrown.
        ActionElement a = (ActionElement) entry;
        ActionElement b = (ActionElement) to;
        // Objects.equals makes each field comparison null-safe, and the exact flag only reaches
        // the superclass comparison.
        return Objects.equals(a.stamp, b.stamp) && Objects.equals(a.elementId, b.elementId)
                && Objects.equals(a.action, b.action) && Objects.equals(a.value, b.value)
                && Objects.equals(a.extra, b.extra);
    }

    @Override
    public void writeFields(HtEvent entry, ObjectDataWriter out) throws IOException {
        super.writeFields(entry, out);
        ActionElement a = (ActionElement) entry;
        // The timestamp comes first and then the four strings, in the same order that readFields
        // reads them back.
        out.writeNullableTimestamp(a.stamp);
        out.writeUTF(a.elementId);
        out.writeUTF(a.action);
        out.writeUTF(a.value);
        out.writeUTF(a.extra);
    }

    @Override
    public void readFields(HtEvent entry, ObjectDataReader in, int version) throws IOException {
        super.readFields(entry, in, version);
        ActionElement a = (ActionElement) entry;
        a.stamp = in.readTimestamp();
        a.elementId = in.readUTF();
        a.action = in.readUTF();
        a.value = in.readUTF();
        a.extra = in.readUTF();
    }
}
