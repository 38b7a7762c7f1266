package server;

/**
 * A script names a function that no library supplies.
 */
public class ScriptFunctionNotFoundException extends ExpressionException {
    public ScriptFunctionNotFoundException(String message, Throwable cause) {
        super(cause, "%1s", message);
    }
}
