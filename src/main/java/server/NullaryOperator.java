/*
 * Routes getValue to a zero-argument apply and fixes the arity value at 1, which subclasses cannot
 * override.
 */
package server;

public abstract class NullaryOperator extends AbstractScriptFunction {

	public abstract Value apply();

	@Override
	public Value getValue() {
		return apply();
	}

	@Override
	protected final int getFixedArity() {
		return 1;
	}

}
