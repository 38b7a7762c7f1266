/*
 * The unary script function isNull, which returns true when its argument is undefined and false
 * otherwise.
 */
package server;

public class IsNullOperator extends UnaryOperator {

	@Override
	public Value apply(Value x) {
		assert x != null;
		return Value.fromBoolean( x.isUndefined() );
	}

	@Override
	public String getName() {
		return "isNull";
	}

}
