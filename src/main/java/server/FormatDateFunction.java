/*
 * Unary function that formats date values with the current localization and returns any other
 * value unchanged.
 */
package server;

public class FormatDateFunction extends UnaryOperator  {

	@Override
	public Value apply( Value value ) {
		assert value != null;

		if( value.getType() == DateValue.KIND ) {
			return Localization.getCurrent().formatDate( (DateValue)value ); }
		else {
			return value; }
	}

	@Override
	public String getName() {
		return "language:formatDate"; //$NON-NLS-1$
	}

}
