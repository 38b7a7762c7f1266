/*
 * Defines a fixed set of reasons. Each is a NamedType with an id and a readable description, and
 * all are registered under one IdRegistry built from Protocol.LOGIN_FAILURE_REASON_TYPE_ID.
 * fromReason maps a LoginStatus answer to one of these constants. The same registry also serves as
 * the VariantType through getType.
 */
package server;

/**
 * Why the connection is offline, or how it went online: kept by ConnectionStateMachine and carried
 * in each TransportState.
 */
public final class LoginFailureReason extends NamedType
{
    private static final IdRegistry registry = new IdRegistry( Protocol.LOGIN_FAILURE_REASON_TYPE_ID );
    /**
     * KEY exposes the very registry object that getRegistry returns.
     */
    public static final IdRegistry KEY = LoginFailureReason.registry;

    /**
     * The constructor is private, so these constants are the only instances. Each pairs an id with
     * the text that getDescription returns.
     */
    public static final LoginFailureReason MANUAL = new LoginFailureReason( "manual", "stopped by the user" );
    public static final LoginFailureReason RECONNECT = new LoginFailureReason( "reconnect", "reconnecting" );
    public static final LoginFailureReason LOGIN = new LoginFailureReason( "login", "logged in" );
    public static final LoginFailureReason SERVER_ERROR = new LoginFailureReason( "serverError", "connection to the server failed" );
    public static final LoginFailureReason UNKNOWN_HOST = new LoginFailureReason( "unknownHost", "server host not found" );
    public static final LoginFailureReason AUTO_RECONNECT_FAILED = new LoginFailureReason( "autoReconnectFailed", "reconnect failed too often" );
    public static final LoginFailureReason CUSTOM_ERROR = new LoginFailureReason( "customError", "error sent by the server" );
    public static final LoginFailureReason CUSTOM = new LoginFailureReason( "custom", "refused by the server" );
    public static final LoginFailureReason CLIENTS_CONFLICT = new LoginFailureReason( "clientsConflict", "another instance is logged in" );
    public static final LoginFailureReason OLD_CLIENT = new LoginFailureReason( "oldClient", "client too old for the server" );
    public static final LoginFailureReason WRONG_CREDENTIALS = new LoginFailureReason( "wrongCredentials", "wrong user or password" );
    public static final LoginFailureReason WRONG_SERVER = new LoginFailureReason( "wrongServer", "wrong server" );
    public static final LoginFailureReason SERVER_BUSY = new LoginFailureReason( "serverBusy", "server busy" );
    public static final LoginFailureReason REDIRECT = new LoginFailureReason( "redirect", "redirected to another server" );

    private final String description;

    private LoginFailureReason( final String id, final String description ) {
        super( id );
        this.description = description;
    }

    /**
     * The reason for a login answer the server refused with.
     */
    public static LoginFailureReason fromReason( final LoginStatus status ) {
        // A null status throws NullPointerException here, since Java switches on the enum's
        // ordinal.
        switch ( status ) {
            // ok maps to LOGIN, so the result is not always a failure.
            case ok: return LOGIN;
            // The two spellings of a credentials refusal, wrongCreadentials and wrongLogin, both
            // give WRONG_CREDENTIALS.
            case wrongCreadentials:
            case wrongLogin: return WRONG_CREDENTIALS;
            case wrongServer: return WRONG_SERVER;
            case serverBusy: return SERVER_BUSY;
            case anotherInstance: return CLIENTS_CONFLICT;
            case oldClient: return OLD_CLIENT;
            case redirect: return REDIRECT;
            // Any other LoginStatus value becomes SERVER_ERROR.
            default: return SERVER_ERROR;
        }
    }

    public String getDescription() {
        return description;
    }

    @Override
    public IdRegistry getRegistry() {
        return LoginFailureReason.registry;
    }

    @Override
    public VariantType getType() {
        // Returning the registry here requires IdRegistry to be a VariantType, which this compiles
        // only if it is.
        return this.getRegistry();
    }
}
