package server;

import java.io.IOException;

/**
 * Reads, writes, hashes and compares the fields of one kind of HtEvent, and names and creates
 * it. Subclasses add their fields after those of their superclass, in the same order on both
 * sides. The base itself has no fields.
 */
public abstract class BaseSerializer {

	public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
	}

	public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
	}

	public int hashFields(HtEvent x) {
		return 1;
	}

	/**
	 * strict asks for a deep comparison; a subclass may compare less when it is false.
	 */
	protected boolean equalsFields(HtEvent x, Object other, boolean strict) {
		return true;
	}

	/** Null equals only null; arrays are compared element by element. */
	protected boolean equalOrNull(Object a, Object b) {
		if (a instanceof Object[] && b instanceof Object[]) {
			return java.util.Arrays.equals((Object[]) a, (Object[]) b);
		}
		return a == null ? b == null : a.equals(b);
	}

	public abstract int getVersion();

	/** A new, empty event of this kind, to read into. */
	public abstract HtEvent create();

	/** The name of this kind of event: its XML element name. */
	public abstract String describe();

	public String getTypeName() {
		return this.describe();
	}
}
