/*
 * Looks up a value in a parallel from/to table.
 */
package server;

public class ValueMapper extends BaseUtils {

	/**
	 * Returns the to entry paired with the first of the first count from entries that has the same
	 * value as result, or UNDEFINED when none match. count must not exceed the array length. For
	 * example, with from a,b and to x,y, b gives y.
	 */
	public static Value map(Value[] from, Value[] to, int count, Value result) {
		assert from != null;
		assert to != null;
		assert result != null;
		assert from.length == to.length;
		for (int i = 0; i < count; i++) {
			if (from[i].sameValue(result)) {
				return to[i];
			}
		}
		return Value.UNDEFINED;
	}

}
