package server;

import java.io.IOException;

/**
 *  call  summary
 */
public class CallSerializer extends ChannelEventSerializer<CallEvent> {

	public static final CallSerializer INSTANCE = new CallSerializer();

	@Override
	public int getVersion() {
		// Version 0; objectVersion goes to the parent but no field here depends on it.
		return 0;
	}

	@Override
	public CallEvent create() {
		return new CallEvent();
	}

	@Override
	public void readFields(CallEvent o, ObjectDataReader in, int objectVersion) throws IOException {
		// Fields follow the parent's in the same order writeFields uses; reordering either side
		// breaks reading existing data.
		super.readFields(o, in, objectVersion);
		o.tags = in.readTagArray();
		o.id = in.readLong();
		o.filter = in.readFilter();
		o.policy = in.readPolicy();
		o.node = in.readNode();
		o.flag = in.readBoolean();
		o.map = in.readMapByKey();
	}

	@Override
	public void writeFields(CallEvent o, ObjectDataWriter out) throws IOException {
		super.writeFields(o, out);
		out.writeTagArray(o.tags);
		out.writeLong(o.id);
		out.writeFilter(o.filter);
		out.writePolicy(o.policy);
		out.writeNode(o.node);
		out.writeBoolean(o.flag);
		out.writeMapByKey(o.map);
	}

	/**
	 * Field by field, null matches only null; tags go through the inherited equals helper, the
	 * other references through their own equals, id and flag by value.
	 */
	@Override
	protected boolean fieldsEqual(CallEvent a, Object b,boolean equal) {
		if (a == b) return true;
		if (a == null || b == null) return false;
		if (!super.fieldsEqual(a, b,equal)) return false;
		CallEvent o = (CallEvent) b;

		if (a.tags == null) {
			if (o.tags != null) return false;
		} else if (!equals(a.tags, o.tags)) return false;
		if (a.id != o.id) return false;
		if (a.filter == null) {
			if (o.filter != null) return false;
		} else if (!a.filter.equals(o.filter)) return false;
		if (a.policy == null) {
			if (o.policy != null) return false;
		} else if (!a.policy.equals(o.policy)) return false;
		if (a.node == null) {
			if (o.node != null) return false;
		} else if (!a.node.equals(o.node)) return false;
		if (a.flag != o.flag) return false;
		if (a.map == null) {
			if (o.map != null) return false;
		} else if (!a.map.equals(o.map)) return false;
		return true;
	}

    @Override
	public String describe() {
		return "Call";
	}
}
