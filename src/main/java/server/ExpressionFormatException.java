/*
 * Expression exception for badly formed expressions. The public constructors put the details into
 * a fixed generic message, and the one-argument form has no cause. The protected constructor lets
 * subclasses pass their own format and arguments.
 */
package server;

public class ExpressionFormatException extends ExpressionException {
    private static final long serialVersionUID = 1L;

    public ExpressionFormatException(String details) {
        this(details, (Throwable)null);
    }

    public ExpressionFormatException(String details, Throwable cause) {
        this(cause, "Generic expression format exception. Details - %1s", new Object[]{details});
    }

    protected ExpressionFormatException(Throwable cause, String message, Object... args) {
        super(cause, message, args);
    }
}
