package server;

/**
 * The identity whose update failed, as FailedUpdateIdentityEvent carries it. Its callers read
 * nothing from it.
 */
public class Identity {
}
