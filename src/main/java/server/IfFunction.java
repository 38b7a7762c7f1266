package server;

public class IfFunction extends AbstractScriptFunction {

	/**
	 * The condition holds when p1's value reads as true. Only the chosen branch is converted; the
	 * two-argument form yields UNDEFINED otherwise.
	 */
	@Override
	public Value evaluate( ExpressionNode p1, ExpressionNode p2 ) {
		return p1.toValue().asBoolean() ? p2.toValue() : Value.UNDEFINED; }

	@Override
	public Value evaluate( ExpressionNode p1, ExpressionNode p2, ExpressionNode p3 ) {
		return p1.toValue().asBoolean() ? p2.toValue() : p3.toValue();	}

	@Override
	public String getName() {
		return "if"; //$NON-NLS-1$
	}

	@Override
	protected int getFixedArity() {
		return 12;  }

}
