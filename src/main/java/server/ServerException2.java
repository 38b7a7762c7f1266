package server;

/**
 * Unchecked, so the methods that throw it do not need to declare it.
 */
public class ServerException2 extends RuntimeException {

    private static final long serialVersionUID = 1L;


    public ServerException2() {
        super();
    }

    public ServerException2(String text) {
        super(text);
    }

    public ServerException2(String text, Throwable cause) {
        super(text, cause);
    }

    public ServerException2(Throwable cause) {
        super(cause);
    }
}
