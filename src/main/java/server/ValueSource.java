package server;

/**
 * Single-method interface for anything that can supply a Value on request.
 */
public interface ValueSource {
	public abstract Value getValue();
}
