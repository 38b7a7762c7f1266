/*
 * Binary serializer for PortionMessage under the name "DataPortion", version 0. readFields and
 * writeFields first hand the shared transfer fields to TransferInfoSerializer, then handle the
 * portion bytes, the offset and the size, in the same order in both directions. equalFields adds
 * these three fields to the base comparison.
 */
package server;

import java.io.IOException;

/**
 * Serializer of PortionMessage: the transfer fields, the portion's bytes, then its offset and
 * size, the layout PortionMessage writes as its binary body.
 */
public class PortionType extends TransferInfoSerializer<PortionMessage> {

	public static final PortionType INSTANCE = new PortionType();

	@Override
	public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
		super.readFields(x, in, version);
		PortionMessage p = (PortionMessage) x;
		// The order (bytes, offset, size) must match writeFields exactly; a change on one side
		// alone makes every later field decode wrongly.
		p.portion = in.readByteArray();
		p.portionOffset = in.readInt();
		p.portionSize = in.readInt();
	}

	@Override
	public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
		super.writeFields(x, out);
		PortionMessage p = (PortionMessage) x;
		out.writeByteArrayLength(p.portion, p.portionSize);
		out.writeInt(p.portionOffset);
		out.writeInt(p.portionSize);
	}

	@Override
	protected boolean equalFields(HtEvent x, Object other, boolean strict) {
		PortionMessage a = (PortionMessage) x;
		PortionMessage b = (PortionMessage) other;
		// Arrays.equals compares the portions by content, so separate arrays holding the same
		// bytes count as equal, and two null portions are equal too.
		return super.equalFields(x, other, strict) && a.portionOffset == b.portionOffset
				&& a.portionSize == b.portionSize && java.util.Arrays.equals(a.portion, b.portion);
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public PortionMessage create() {
		return new PortionMessage();
	}

	@Override
	public String describe() {
		return "DataPortion";
	}

	/**
	 * The tag name is the describe string, "DataPortion".
	 */
	public String getTagName() {
		return describe();
	}
}
