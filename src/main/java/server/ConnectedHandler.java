package server;

/**
 * Hands the server's answer to the login to the ConnectionManager.
 */
class ConnectedHandler implements EventFilter {
    final ConnectionManager session;

    ConnectedHandler(final ConnectionManager session) {
        this.session = session;
    }

    @Override
    public boolean accept(final HtEvent message) {
        return this.session.onLoginResponse((LoginResponse) message);
    }
}
