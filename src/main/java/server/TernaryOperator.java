/*
 * Adapts a three-argument apply to the script function's ternary entry point and reports a fixed
 * arity value of 8.
 */
package server;

public abstract class TernaryOperator extends AbstractScriptFunction {

	public abstract Value apply(Value a, Value b, Value c);

	@Override
	public Value applyTernary(final Value a, final Value b, final Value c) {
		return apply(a, b, c);
	}

	@Override
	protected int getFixedArity() {
		return 8;
	}

}
