package server;

public class IfFunction extends AbstractScriptFunction {

	/**
	 * The condition holds when its value reads as true. Only the chosen branch is converted; the
	 * two-argument form yields UNDEFINED otherwise.
	 */
	@Override
	public Value evaluate( ExpressionNode condition, ExpressionNode whenTrue ) {
		return condition.toValue().asBoolean() ? whenTrue.toValue() : Value.UNDEFINED; }

	@Override
	public Value evaluate( ExpressionNode condition, ExpressionNode whenTrue, ExpressionNode whenFalse ) {
		return condition.toValue().asBoolean() ? whenTrue.toValue() : whenFalse.toValue();	}

	@Override
	public String getName() {
		return "if"; //$NON-NLS-1$
	}

	@Override
	protected int getFixedArity() {
		return 12;  }

}
