package server;

/**
 * The identity a server sent, as ServerIdentityReceivedEvent carries it. Its callers read nothing
 * from it.
 */
public class ServerIdentity {
}
