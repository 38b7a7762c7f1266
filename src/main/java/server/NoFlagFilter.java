/*
 * A ConnectionFilter built with a null middle argument whose isFlagged always returns false.
 */
package server;

public class NoFlagFilter extends ConnectionFilter {

    public NoFlagFilter(NioSslServer server, ConnectionHandler handler) {
        super(server, null, handler);
    }

    @Override
    public boolean isFlagged() {
        return false;
    }
}
