/*
 * Script function "filter:testProperty" that wraps its operand, its key and an optional value in a
 * TestPropertyFilter.
 */
package server;

public class FilterTestProperty extends AbstractScriptFunction{

	private Value createFilter(Value operand, Value key, Value value) {
		return new TestPropertyFilter(this, operand, key, value);
	}
	
	@Override
	public Value applyBinary(Value operand, Value key)
    {
		// With only two arguments, the value is Value.UNDEFINED.
		return createFilter(operand, key, Value.UNDEFINED);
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
