/*
 * Adapts a two-argument apply to the script function's binary entry point and reports a fixed
 * arity value of 4.
 */
package server;

public abstract class BinaryOperator extends AbstractScriptFunction {

	public abstract Value apply(Value a, Value b);

	@Override
	public Value applyBinary(final Value a, final Value b) {
		return apply(a, b);
	}

	@Override
	protected int getFixedArity() {
		return 4;
	}

}
