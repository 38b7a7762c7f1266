/*
 * Builds, reads, writes and compares AttendedTransfer events as version 0. Each method defers to
 * ConnectionEventType for the base fields, then handles attended as a boolean and target as a UTF
 * string.
 */
package server;

import java.io.IOException;

/**
 * Serializer for AttendedTransfer, the attended transfer event, under type name "AttendedTransfer" and version 0. The body holds
 * the fields of its base, then attended, target.
 */
public class TransferSchema extends ConnectionEventType<AttendedTransfer> {

    public static final TransferSchema INSTANCE = new TransferSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public AttendedTransfer newInstance() {
        return new AttendedTransfer();
    }

    @Override
    public String getTypeName() {
        return "AttendedTransfer";
    }

    @Override
    public void readFields(AttendedTransfer x, ObjectDataReader in, int version) throws IOException {
        // The version is only passed on to the base; the same two fields are read for any version.
        super.readFields(x, in, version);
        x.attended = in.readBoolean();
        x.target = in.readUTF();
    }

    @Override
    public void writeFields(AttendedTransfer x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeBoolean(x.attended);
        out.writeUTF(x.target);
    }

    @Override
    protected boolean equalFields(AttendedTransfer x, Object other, boolean strict) {
        AttendedTransfer o = (AttendedTransfer) other;
        // attended is compared with == and target through equalOrNull, after the base fields
        // match.
        return super.equalFields(x, other, strict) && x.attended == o.attended && equalOrNull(x.target, o.target);
    }
}
