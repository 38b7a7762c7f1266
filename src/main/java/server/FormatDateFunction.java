package server;

public class FormatDateFunction extends UnaryOperator  {

	/**
	 * Only dates are formatted for the current locale; any other value passes through unchanged.
	 */
	@Override
	public Value apply( Value v1 ) {
		assert v1 != null;

		if( v1.getType() == DateValue.KIND ) {
			return Localization.getCurrent().formatDate( (DateValue)v1 ); }
		else {
			return v1; }
	}

	@Override
	public String getName() {
		return "language:formatDate"; //$NON-NLS-1$
	}

}
