package server;

public abstract class UnaryOperator extends AbstractScriptFunction {

	@Override
	public abstract Value apply(Value x);

	@Override
	protected final int getArity() {
		// Arity code 2 means one argument. Final, so subclasses cannot change it.
		return 2;
	}

}
