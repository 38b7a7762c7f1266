package server;

public abstract class NullaryOperator extends AbstractScriptFunction {

	@Override
	public abstract Value apply();

	@Override
	protected final int getArity() {
		// Arity code 1 means no arguments. Final, so subclasses keep it.
		return 1;
	}

}
