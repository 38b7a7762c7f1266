package server;

/**
 * Filter that is never flagged.
 */
public class NoFlagFilter extends ConnectionFilter {

    public NoFlagFilter(NioSslServer textfield, ConnectionHandler connectionPoint) {
        // No second argument is passed to the base filter.
        super(textfield, null, connectionPoint);
    }

    @Override
    public boolean isFlagged() {
        return false;
    }
}
