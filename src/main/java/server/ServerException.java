/*
 * Checked server exception with constructors that take a message, a cause, both, or a printf-style
 * format.
 */
package server;

public class ServerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServerException() {
	}

	public ServerException( String message ) {
		super( message );
		assert message != null;	}

	public ServerException( String message, Throwable cause ) {
		super( message, cause );
		assert message != null;
		assert cause != null;	}

	public ServerException( Throwable cause ) {
		super( cause );
		assert cause != null;	}

	public ServerException( Throwable cause, String format, Object... params ) {
		// Unlike the other constructors, this one asserts nothing about its arguments; for
		// example, "%d items" with 3 gives "3 items".
		super( String.format( format, params ), cause );	}

}
