/*
 * Serializes and compares the fieldTo and fieldFrom addresses of an HtEvent on top of the base
 * serializer's fields. Reads and writes both handle base fields first, then fieldTo, then
 * fieldFrom. Hashing and equality extend the base results in the same way.
 */
package server;

import java.io.IOException;

public class PairSerializer extends BaseSerializer {

	public static final PairSerializer INSTANCE = new PairSerializer();

	@Override
	public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
		super.readFields(x, in, version);
		// This order must match writeFields, or the two addresses are swapped when read back.
		x.fieldTo = in.readAddress();
		x.fieldFrom = in.readAddress();
	}

	@Override
	public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
		super.writeFields(x, out);
		out.writeNullableAddress(x.fieldTo);
		out.writeNullableAddress(x.fieldFrom);
	}

	@Override
	public int hashFields(HtEvent x) {
		// Only fieldTo is mixed into the base hash. Objects equal under equalsFields share
		// fieldTo, so they still hash alike.
		return 31 * super.hashFields(x) + (x.fieldTo == null ? 0 : x.fieldTo.hashCode());
	}

	@Override
	protected boolean equalsFields(HtEvent x, Object t, boolean strict) {
		// Identity and null checks come first, and the base fields are compared before the cast to
		// HtEvent.
		if (x == t) {
			return true;
		} else if ((x == null) || (t == null)) {
			return false;
		} else if (!super.equalsFields(x, t, strict)) {
			return false;
		} else {
			HtEvent that = (HtEvent) t;

			// Two null addresses count as equal; null against non-null does not.
			if (x.fieldTo == null) {
				if (that.fieldTo != null) {
					return false;
				}
			} else if (!x.fieldTo.equals(that.fieldTo)) {
				return false;
			}
			if (x.fieldFrom == null) {
				if (that.fieldFrom != null) {
					return false;
				}
			} else if (!x.fieldFrom.equals(that.fieldFrom)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int getVersion() {
		// Version 0 is the value passed back to readFields as version for data written by this
		// serializer.
		return 0;
	}

	@Override
	public HtEvent create() {
		assert false;
		return null;
	}

	@Override
	public String describe() {
		assert false;
		return "";
	}
}
