package server;

/**
 * Task that reports progress, a status message and an error message to its listener. The message
 * setters notify on every change, while setProgress notifies only when the whole percentage
 * changes. canStart is true, and cancelling disposes the task, only in the error state.
 */
public class ProgressTask extends AbstractTask {
	private int progress = 0;

	private String statusMessage;

	private String errorMessage;

	/**
	 * Starts at 1 so the percentage division in setProgress is defined; setTotal never stores
	 * zero.
	 */
	private int total = 1;

	public ProgressTask(Value action) {
		super(action);
	}

	@Override
	public int getProgress() {
		return this.progress;
	}

	@Override
	public String getSource() {
		return Strings.isEmpty(this.errorMessage) ? ""
				: this.errorMessage;
	}

	@Override
	public String getTarget() {
		return Strings.isEmpty(this.statusMessage) ? ""
				: this.statusMessage;
	}

	@Override
	public int getTotal() {
		return this.total;
	}

	@Override
	public boolean canStart() {
		return isError();
	}

	@Override
	public boolean canResume() {
		return false;
	}

	@Override
	public boolean canStop() {
		return true;
	}

	@Override
	protected boolean canCancel() {
		if (isError()) {
			dispose();
			return true;
		}
		return false;
	}

	public void setError(String message) {
		setState(ExecutionState.Error);
		this.errorMessage = message;
		markFinished();
		notifyListener();
	}

	@Override
	protected boolean canChangePause(boolean isPaused) {
		throw new UnsupportedOperationException();
	}

	public void setStatusMessage(String message) {
		this.statusMessage = message;
		notifyListener();
	}

	public void setErrorMessage(String errorMsg) {
		this.errorMessage = errorMsg;
		notifyListener();
	}

	/**
	 * Example: with total 200, moving from 10 to 11 gives 5% both times, so there is no
	 * notification; moving from 11 to 12 gives 5% then 6%, so the listener is notified.
	 */
	public void setProgress(int newProgress) {
		int oldPercent = this.progress * 100 / this.total;
		int newPercent = newProgress * 100 / this.total;
		this.progress = newProgress;
		if (oldPercent != newPercent)
			notifyListener();
	}

	public void setTotal(int total) {
		if (total == 0) {
			// A zero total is replaced by a large value so that setProgress never divides by zero.
			this.total = 10000000;
		} else {
			this.total = total;
		}
	}

	public void dismissAfterDelay() {
		dispose(5000);
	}

	public void markComplete() {
		// Sets both values to 100 so the percentage reads exactly 100, whatever the earlier total
		// was.
		this.total = 100;
		this.progress = 100;
		notifyListener();
	}
}
