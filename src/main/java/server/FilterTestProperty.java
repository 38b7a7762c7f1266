package server;

/**
 * Script function "filter:testProperty", which builds a TestPropertyFilter.
 */
public class FilterTestProperty extends AbstractScriptFunction{

	private Value createFilter(Value operand, Value key, Value value) {
		return new TestPropertyFilter(this, operand, key, value);
	}
	
	/**
	 * The two-argument form passes UNDEFINED as the value.
	 */
	@Override
	public Value applyBinary(Value p1, Value p2)
    {
		return createFilter(p1, p2, Value.UNDEFINED);
    }

	@Override
	public Value applyTernary(Value operand, Value key, Value value)
    {
		return createFilter(operand, key, value);
    }

	public String getName() {
    	return "filter:testProperty";
	}

	@Override
	protected int getFixedArity() {
		return 12;
	}
}
