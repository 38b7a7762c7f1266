package server;

public abstract class BinaryOperator extends AbstractScriptFunction {

	@Override
	public abstract Value apply(Value a, Value b);

	@Override
	protected int getArity() {
		// Arity code is 2 to the argument count: two arguments give 4.
		return 4;
	}

}
