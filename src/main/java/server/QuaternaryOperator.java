package server;

public abstract class QuaternaryOperator extends AbstractScriptFunction {

	@Override
	public abstract Value apply(Value a, Value b, Value c, Value d);

	@Override
	protected int getArity() {
		// Arity code is 2 to the argument count: four arguments give 16.
		return 16;
	}

}
