package server;

/**
 * 
 * Treats all of its arguments as key-value pairs
 * and puts them into map.
 */
public class VariantPropertiesFunction extends AbstractScriptFunction {

	@Override
	public String getName() {
		return "variant:properties";
	}

	/**
	 * This function is vararg. Expected values are undefined or even count.
	 * These values converted to map with key-value pairs.
	 */
	@Override
	protected int getFixedArity() {
		return -1;
	}

	@Override
	public Value getValue() {
		return new ValueMap();
	}

	/**
	 * Single-argument and three-argument calls are odd counts, which cannot form pairs; they only
	 * trip the assertion and yield undefined.
	 */
	@Override
	public Value evaluate(ExpressionNode a) {
		assert false; 
		return Value.UNDEFINED;
	}

	@Override
	public Value evaluate(ExpressionNode a, ExpressionNode b, ExpressionNode c) {
		assert false; 
		return Value.UNDEFINED;
	}

	@Override
	public Value applyBinary(Value key, Value value) {
		ValueMap tooltip = new ValueMap();
		tooltip.put(key, value);
		return tooltip;
	}

	@Override
	public Value applyQuaternary(Value a, Value b, Value c, Value d) {
		ValueMap tooltip = new ValueMap();
		tooltip.put(a, b);
		tooltip.put(c, d);
		return tooltip;
	}

	@Override
	public Value applyVarargs(Value... args) {
		// Arguments pair up in order, e.g. (k1, v1, k2, v2) puts k1 to v1 and k2 to v2; an odd
		// count reaches past the end at args[i+1].
		assert args.length % 2 == 0; 
		ValueMap tooltip = new ValueMap();
		for (int i = 0; i < args.length; i+=2) {
			tooltip.put(args[i], args[i+1]);
		}
		return tooltip;
	}
}
