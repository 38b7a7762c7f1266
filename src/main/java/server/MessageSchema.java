/*
 * Serializes TransferState at version 0 through ConnectionEventType's typed hooks. After the base
 * fields come the attended flag, the target extension and the voicemail flag, read and written in
 * that order.
 */
package server;

import java.io.IOException;

/**
 * Serializer for TransferState, the transfer state event, under type name "TransferState" and version 0. The body holds
 * the fields of its base, then attended, target, voicemail.
 */
public class MessageSchema extends ConnectionEventType<TransferState> {

    /**
     * DEFAULT can be shared because the class has no fields of its own.
     */
    public static final MessageSchema DEFAULT = new MessageSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public TransferState newInstance() {
        return new TransferState();
    }

    @Override
    public String getTypeName() {
        return "TransferState";
    }

    /**
     * Reading must mirror writeFields field for field. Reordering one side alone misreads every
     * field after the change.
     */
    @Override
    public void readFields(TransferState x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.attended = in.readBoolean();
        x.target = in.readExtension();
        x.voicemail = in.readBoolean();
    }

    @Override
    public void writeFields(TransferState x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeBoolean(x.attended);
        out.writeExtension(x.target);
        out.writeBoolean(x.voicemail);
    }

    @Override
    protected boolean equalFields(TransferState x, Object other, boolean strict) {
        TransferState o = (TransferState) other;
        // Both flags are compared exactly and the target through equalOrNull. The strict argument
        // reaches only the base comparison.
        return super.equalFields(x, other, strict) && x.attended == o.attended && equalOrNull(x.target, o.target) && x.voicemail == o.voicemail;
    }
}
