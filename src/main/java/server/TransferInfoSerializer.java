/*
 * Reads, writes and compares TransferInfo events. After the NotifyMessage addressing fields come
 * transferId as a long, dataType and id as UTF strings, and dataSize as an int, in that order on
 * both sides.
 */
package server;

import java.io.IOException;

/**
 * Serializer base of the TransferInfo events: the addressing, then transferId, dataType, id and
 * dataSize.
 */
public class TransferInfoSerializer<T extends TransferInfo> extends NotifyMessage<T> {

	public static final TransferInfoSerializer INSTANCE = new TransferInfoSerializer();

	@Override
	public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
		super.readFields(x, in, version);
		TransferInfo t = (TransferInfo) x;
		// This order must match writeFields exactly; swapping any two reads would misread all the
		// bytes that follow.
		t.transferId = in.readLong();
		t.dataType = in.readUTF();
		t.id = in.readUTF();
		t.dataSize = in.readInt();
	}

	@Override
	public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
		super.writeFields(x, out);
		TransferInfo t = (TransferInfo) x;
		out.writeLong(t.transferId);
		out.writeUTF(t.dataType);
		out.writeUTF(t.id);
		out.writeInt(t.dataSize);
	}

	@Override
	protected boolean equalFields(HtEvent x, Object other, boolean strict) {
		TransferInfo a = (TransferInfo) x;
		TransferInfo b = (TransferInfo) other;
		// Numbers are compared with == and strings through equalOrNull, but only after the base
		// fields match.
		return super.equalFields(x, other, strict) && a.transferId == b.transferId
				&& equalOrNull(a.dataType, b.dataType) && equalOrNull(a.id, b.id) && a.dataSize == b.dataSize;
	}
}
