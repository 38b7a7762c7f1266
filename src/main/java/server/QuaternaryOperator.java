/*
 * Adapts a four-argument apply to the script function's quaternary entry point and reports a fixed
 * arity value of 16.
 */
package server;

public abstract class QuaternaryOperator extends AbstractScriptFunction {

	public abstract Value apply(Value a, Value b, Value c, Value d);

	@Override
	public Value applyQuaternary(final Value a, final Value b, final Value c, final Value d) {
		return apply(a, b, c, d);
	}

	@Override
	protected int getFixedArity() {
		return 16;
	}

}
