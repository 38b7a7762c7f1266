package server;

import java.io.IOException;

/**
 * Serializer for CallTransferState2, the transfer state event, under type name "TransferState" and version 0. The body holds
 * the fields of its base, then attended, target, voicemail.
 */
public class MessageSchema extends ConnectionEventType<CallTransferState2> {

    public static final MessageSchema DEFAULT = new MessageSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public CallTransferState2 newInstance() {
        return new CallTransferState2();
    }

    @Override
    public String getTypeName() {
        return "TransferState";
    }

    @Override
    public void readFields(CallTransferState2 x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.attended = in.readBoolean();
        x.target = in.readSignature();
        x.voicemail = in.readBoolean();
    }

    @Override
    public void writeFields(CallTransferState2 x, DataOutput2 out) throws IOException {
        super.writeFields(x, out);
        out.writeBoolean(x.attended);
        out.writeSignature(x.target);
        out.writeBoolean(x.voicemail);
    }

    @Override
    protected boolean equalFields(CallTransferState2 x, Object other, boolean strict) {
        CallTransferState2 o = (CallTransferState2) other;
        return super.equalFields(x, other, strict) && x.attended == o.attended && equalOrNull(x.target, o.target) && x.voicemail == o.voicemail;
    }
}
