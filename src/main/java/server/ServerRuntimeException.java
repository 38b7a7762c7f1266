/*
 * Unchecked exception for the server package, whose constructors pass an optional message and
 * cause unchanged to RuntimeException.
 */
package server;

public class ServerRuntimeException extends RuntimeException {

    /**
     * Fixes the serialization identity instead of letting Java derive it.
     */
    private static final long serialVersionUID = 1L;


    public ServerRuntimeException() {
        super();
    }

    public ServerRuntimeException(String text) {
        super(text);
    }

    public ServerRuntimeException(String text, Throwable cause) {
        super(text, cause);
    }

    public ServerRuntimeException(Throwable cause) {
        super(cause);
    }
}
