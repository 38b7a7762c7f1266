/*
 * Binary serializer for call events. After the base channel-event fields it writes channels, id,
 * owner, status, call type, flag and properties, and it reads them back in exactly that order,
 * which both sides must keep. Owner and status go through nullable writers. Equality compares the
 * same fields and treats two nulls as equal.
 */
package server;

import java.io.IOException;

/**
 *  call  summary
 */
public class CallSerializer extends ChannelEventSerializer<CallEvent> {

	public static final CallSerializer INSTANCE = new CallSerializer();

	@Override
	public int getVersion() {
		// Passed back to readFields as objectVersion, which the reads here do not consult.
		return 0;
	}

	@Override
	public CallEvent create() {
		return new CallEvent();
	}

	@Override
	public void readFields(CallEvent o, ObjectDataReader in, int objectVersion) throws IOException {
		// Base fields come first on both read and write, so the stream positions line up.
		super.readFields(o, in, objectVersion);
		o.channels = in.readChannelArray();
		o.id = in.readLong();
		o.owner = in.readFileType();
		o.status = in.readStatus();
		o.type = in.readCallType();
		o.flag = in.readBoolean();
		o.properties = in.readMapByKey();
	}

	@Override
	public void writeFields(CallEvent o, ObjectDataWriter out) throws IOException {
		super.writeFields(o, out);
		out.writeChannelArray(o.channels);
		out.writeLong(o.id);
		out.writeNullableFileType(o.owner);
		out.writeNullableStatus(o.status);
		out.writeCallType(o.type);
		out.writeBoolean(o.flag);
		out.writeStringMap(o.properties);
	}

	@Override
	protected boolean fieldsEqual(CallEvent a, Object b,boolean equal) {
		// The same reference, or both null, counts as equal.
		if (a == b) return true;
		if (a == null || b == null) return false;
		if (!super.fieldsEqual(a, b,equal)) return false;
		CallEvent o = (CallEvent) b;

		if (a.channels == null) {
			if (o.channels != null) return false;
		} else if (!equals(a.channels, o.channels)) return false;
		if (a.id != o.id) return false;
		if (a.owner == null) {
			if (o.owner != null) return false;
		} else if (!a.owner.equals(o.owner)) return false;
		if (a.status == null) {
			if (o.status != null) return false;
		} else if (!a.status.equals(o.status)) return false;
		if (a.type == null) {
			if (o.type != null) return false;
		} else if (!a.type.equals(o.type)) return false;
		if (a.flag != o.flag) return false;
		if (a.properties == null) {
			if (o.properties != null) return false;
		} else if (!a.properties.equals(o.properties)) return false;
		return true;
	}

    @Override
	public String describe() {
		return "Call";
	}
}
