package server;

/**
 * Base value of a transaction (AbstractTransaction): identity only.
 */
public abstract class TransactionBase extends IdentityKey {
}
