package server;

/**
 * Supplies a Value when asked.
 */
public interface ValueProvider2 {
	public abstract Value getValue();
}
