package server;

/**
 * The connection settings at the moment a connect starts, read from ConnectionManager: the host
 * and port to use, the server (domain) to sign in to, the user and the password.
 */
class TransportSettings {
    final String host;
    final int port;
    final String serverName;
    final String username;
    final String password;
    private final boolean direct;

    TransportSettings() {
        ConnectionManager manager = ConnectionManager.instance;
        host = manager.getRawValue(StateKeys.HOST).asString();
        port = manager.getRawValue(StateKeys.PORT).asInt();
        serverName = manager.getRawValue(StateKeys.DOMAIN).asString();
        String user = manager.getRawValue(StateKeys.USER).asString();
        username = user == null ? null : user.trim();
        password = manager.getRawValue(StateKeys.PASSWORD).asString();
        direct = !Strings.equals(host, serverName) || manager.getRawValue(StateKeys.REDIRECT_PENDING).isTruthy();
    }

    /**
     * True when host and port are used as they are, without a DNS lookup of the server: the host
     * differs from the domain, or the server redirected the client there.
     */
    boolean isDirect() {
        return direct;
    }
}
