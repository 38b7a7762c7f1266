/*
 * Binary serializer for user-list items: it adds the address list after the base fields, in the
 * same order on read and write, and folds that list into the hash and the equality check.
 */
package server;

import java.io.IOException;

public class DeviceSerializer extends ItemKind<UserListIq> {

	public static final DeviceSerializer INSTANCE = new DeviceSerializer();


	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public UserListIq create() {
		return new UserListIq();
	}

	@Override
	public void readFields(UserListIq o, ObjectDataReader in, int objectVersion) throws IOException {
		super.readFields(o, in, objectVersion);
		// Read after the base fields, matching the order writeFields uses.
		o.users = in.readAddressList();
	}

	@Override
	public void writeFields(UserListIq o, ObjectDataWriter out) throws IOException {
		super.writeFields(o, out);
		out.writeAddressList(o.users);
	}

	@Override
	public int computeHash(UserListIq n) {
		final int prime = 31;
		// Starts from the base hash; for example, a base of 7 and users hashing to 2 give 31*7+2 =
		// 219.
		int result = super.computeHash(n);
		// Standard 31-multiplier hash; null users add 0, consistent with null equalling only null.
		result = prime * result + ((n.users == null) ? 0 : n.users.hashCode());
		return result;
	}

	@Override
	protected boolean fieldsEqual(UserListIq a, Object b,boolean equal) {
		if (a == b) return true;
		if (a == null || b == null) return false;
		if (!super.fieldsEqual(a, b,equal)) return false;
		UserListIq o = (UserListIq) b;

		// Null users equal only null users; otherwise equalOrNull decides.
		if (a.users == null) {
			if (o.users != null) return false;
		} else if (!equalOrNull(a.users, o.users)) return false;
		return true;
	}

	@Override
	public String describe() {
		return "Device";
	}
}
