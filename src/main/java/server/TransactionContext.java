package server;

/**
 * What an AbstractTransaction prepares and commits in.
 */
public interface TransactionContext {
}
