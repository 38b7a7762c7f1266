package server;

public abstract class TernaryOperator extends AbstractScriptFunction {

	@Override
	public abstract Value apply(Value a, Value b, Value c);

	@Override
	protected int getArity() {
		// Arity code is 2 to the argument count: three arguments give 8.
		return 8;
	}

}
