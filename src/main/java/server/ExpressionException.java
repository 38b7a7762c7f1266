/*
 * Runtime exception for script expressions; the no-argument form carries no cause and a generic
 * message.
 */
package server;

public class ExpressionException extends FormattedRuntimeException {
    private static final long serialVersionUID = 1L;

    public ExpressionException() {
        this(null);
    }

    public ExpressionException(Throwable cause) {
        this(cause, "Generic expression exception");
    }

    protected ExpressionException(Throwable cause, String message, Object... args) {
        // A null message becomes the empty string.
        super(cause, message != null ? message : "", args);
        assert message != null;
    }
}
