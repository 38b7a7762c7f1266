/*
 * Three-state flag per index: each index is undefined, or defined as true or false, held in two
 * parallel bit sets.
 */
package server;

import java.util.BitSet;

public class DualBitSet {
	private final BitSet values = new BitSet();
	private final BitSet defined = new BitSet();
	
	public void clear() {
		defined.clear();
		values.clear();
	}

	public boolean isDefined(int i) {
		return defined.get(i);
	}

	public boolean get(int i) {
		// A read of an undefined index is caught only when assertions are enabled; otherwise it
		// returns false.
		assert defined.get(i);
		return values.get(i);
	}

	public void set(int i, boolean value) {
		// The index is marked defined even for a false value, which is what tells false apart from
		// undefined.
		defined.set(i);
		values.set(i, value);
	}
}
