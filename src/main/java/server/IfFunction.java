package server;

public class IfFunction extends AbstractScriptFunction {

	/**
	 * The condition holds when p1's value is an integer. Only the chosen branch is converted; the
	 * two-argument form yields UNDEFINED otherwise.
	 */
	@Override
	public Value evaluate( ExpressionNode p1, ExpressionNode p2 ) {
		return p1.toValue().isInteger() ? p2.toValue() : Value.UNDEFINED; }

	@Override
	public Value evaluate( ExpressionNode p1, ExpressionNode p2, ExpressionNode p3 ) {
		return p1.toValue().isInteger() ? p2.toValue() : p3.toValue();	}

	@Override
	public String getName() {
		return "if"; //$NON-NLS-1$
	}

	@Override
	protected int getFixedArity() {
		return 12;  }

}
