/*
 * Base for a task that tracks its lifecycle through a key, a start time, an execution state and a
 * separate finished flag. Callers and subclasses move the state between in-progress, paused, error
 * and finished. Setting a listener marks the task in progress, and pause changes and releases
 * report back to that window manager. Cancel, and the deferred dispose, tear the task down through
 * the lifecycle base.
 */
package server;

public abstract class AbstractTask extends LifecycleObject {

	protected final Value key;
	protected volatile WindowManager listener;
	/**
	 * Null until setListener runs. isCanceled, isError and isPaused read it, and cancel sets it to
	 * Finished.
	 */
	private volatile ExecutionState executionState;
    private final long startTime = System.currentTimeMillis();
    /**
     * Set by markFinished, by dispose(int), and by setState when the state becomes Error; nothing
     * here clears it again.
     */
    private boolean finished;

    public AbstractTask(Value key) {
		super();
		this.key = key;
	}

	public void cancel() {
		if (canCancel()){
			// The state becomes Finished before dispose runs, so isCanceled already returns true
			// while the release is in progress.
			executionState = ExecutionState.Finished;
            this.dispose();
		}
	}

    @Override
    protected void releaseInstance() {
        // The volatile listener is read once into a local, so the null check and the removeTask
        // call see the same object.
        final WindowManager current = listener;
        if(current!=null) {
            current.removeTask(this);
        }
        super.releaseInstance();
    }

    public abstract int getProgress();

	public Value getKey() {
		return key;
	}

    public long getStartTime() {
        return startTime;
    }

    public abstract String getSource();

	public abstract String getTarget();

	public abstract int getTotal();

	public void setListener(WindowManager listener) {
		this.listener = listener;
		// Attaching a listener also moves the task into progress, whatever state it had before.
		executionState = ExecutionState.InProgress;
	}

	public abstract boolean canStart();

	public abstract boolean canResume();

	public boolean isCanceled() {
		return executionState == ExecutionState.Finished;
	}

	public boolean isError() {
		return executionState == ExecutionState.Error;
	}

	public abstract boolean canStop();

	public boolean isPaused() {
		return executionState == ExecutionState.Paused;
	}

	/**
	 * Notify listener that this task has changed.
	 */
	public void notifyListener() {
        final WindowManager current = listener;
        if(current!=null) {
            current.taskChanged( this, false);
        } 
    }

	protected abstract boolean canCancel();

	protected abstract boolean canChangePause(boolean pause);

	public void setPaused(boolean pause) {
		final boolean flag = canChangePause(pause);
		if (flag) {
			// Only a change the subclass allows moves the state and notifies the listener; a
			// refused change leaves both untouched.
			executionState = pause ? ExecutionState.Paused : ExecutionState.InProgress;
			notifyListener();
		}
	}

	protected void setState(ExecutionState e) {
		this.executionState = e;
        if(e==ExecutionState.Error) {
            markFinished();
        }
    }

    public void markFinished() {
        finished = true;
    }
    public boolean isFinished() {
        return finished;
    }

	public void dispose( int deferTimeMillis ) {
        markFinished();
		// The task is marked finished at once, but its release is left to a DeferredRunnable that
		// runs after deferTimeMillis.
		Environment.schedule( deferTimeMillis, new DeferredRunnable( this ) );
	}

}
