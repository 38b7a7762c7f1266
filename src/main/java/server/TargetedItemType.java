/*
 * Reads, writes and compares a TargetedItem. Each method first runs the NotifyMessage part for the
 * shared addressing fields and then handles the target string, so the read and write order must
 * match.
 */
package server;

import java.io.IOException;

/**
 * Serializer of TargetedItem, type name "TargetedItem": the addressing, then the target.
 */
public class TargetedItemType extends NotifyMessage<TargetedItem> {

    public static final TargetedItemType INSTANCE = new TargetedItemType();

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        ((TargetedItem) x).target = in.readUTF();
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        // The target goes last, after the base fields, in the same position that readFields reads
        // it from.
        out.writeUTF(((TargetedItem) x).target);
    }

    @Override
    protected boolean equalFields(HtEvent x, Object other, boolean strict) {
        return super.equalFields(x, other, strict) && equalOrNull(((TargetedItem) x).target, ((TargetedItem) other).target);
    }

    @Override
    public HtEvent newInstance() {
        return new TargetedItem();
    }

    @Override
    public String getTypeName() {
        return "TargetedItem";
    }
}
