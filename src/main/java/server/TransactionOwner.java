package server;

/**
 * Owner of an AbstractTransaction.
 */
public interface TransactionOwner {
}
