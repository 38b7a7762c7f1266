/*
 * Reads, writes and compares CallTransferState events using a version-0 layout: the base event
 * fields, then the target extension and three boolean flags. readFields and writeFields must keep
 * the same field order, and the shared INSTANCE is the serializer object to use.
 */
package server;

import java.io.IOException;

/**
 * Serializer for CallTransferState, the call transfer event, under type name "CallTransfer" and version 0. The body holds
 * the fields of its base, then target, attended, voicemail, onHold.
 */
public class CallTransferSchema extends ConnectionEventType<CallTransferState> {

    public static final CallTransferSchema INSTANCE = new CallTransferSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public CallTransferState newInstance() {
        return new CallTransferState();
    }

    @Override
    public String getTypeName() {
        return "CallTransfer";
    }

    @Override
    public void readFields(CallTransferState x, ObjectDataReader in, int version) throws IOException {
        // Base fields come first so the stream lines up with what super.writeFields wrote.
        super.readFields(x, in, version);
        x.target = in.readExtension();
        x.attended = in.readBoolean();
        x.voicemail = in.readBoolean();
        x.onHold = in.readBoolean();
    }

    @Override
    public void writeFields(CallTransferState x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeExtension(x.target);
        out.writeBoolean(x.attended);
        out.writeBoolean(x.voicemail);
        out.writeBoolean(x.onHold);
    }

    @Override
    protected boolean equalFields(CallTransferState x, Object other, boolean strict) {
        // Assumes other is a CallTransferState, so the cast throws otherwise; a null target
        // matches only a null target.
        CallTransferState o = (CallTransferState) other;
        return super.equalFields(x, other, strict) && equalOrNull(x.target, o.target) && x.attended == o.attended && x.voicemail == o.voicemail && x.onHold == o.onHold;
    }
}
