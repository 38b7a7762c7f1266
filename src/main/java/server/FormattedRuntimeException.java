package server;

/**
 * Just a helper for (runtime) exceptions that need "printf..." merging of constructor parameters to get message
 */
public class FormattedRuntimeException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	protected FormattedRuntimeException( Throwable cause, String format, Object... params ) {
		// A null format is replaced by "" so String.format cannot throw; the assert then reports
		// it.
		super( String.format( format != null ? format : "", params ), cause ); //$NON-NLS-1$
		assert format != null; }

}
