/*
 * Adapts a one-argument apply to the script function's unary entry point, with a final arity value
 * of 2.
 */
package server;

public abstract class UnaryOperator extends AbstractScriptFunction {

	public abstract Value apply(Value x);

	@Override
	public Value applyUnary(final Value x) {
		return apply(x);
	}

	@Override
	protected final int getFixedArity() {
		return 2;
	}

}
