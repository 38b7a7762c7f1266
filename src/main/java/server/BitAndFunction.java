package server;

/**
 * Implements iand function
 * Sample of use - iand:(1, 1, 1, 1) = 1
 * Returns binary AND operation on its arguments list
 */
public class BitAndFunction extends AbstractVarargFunction {

	@Override
	public String getName() {
		return "iand";
	}

	@Override
	public Value applyVarargs(Value... values) {
		int result = 0xFFFFffff;	// all bits set; returned as is when no operand is defined
		for (int i = 0; i < values.length; i++) {
			// Undefined operands are skipped rather than clearing bits; e.g. iand:(6, undefined,
			// 3) = 2.
			if (!values[i].isUndefined())
				result &= values[i].asInt();
		}
		return Value.fromInt(result);
	}
}
