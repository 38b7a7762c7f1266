package server;

/**
 * Callbacks for finishing, deciding a retry per error, and reporting errors.
 */
public interface ErrorHandler {
	public abstract void onFinished();

	public abstract boolean shouldRetry(Throwable error);

	public abstract void onError(Throwable error);
}
