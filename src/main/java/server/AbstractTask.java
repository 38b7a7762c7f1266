package server;

public abstract class AbstractTask extends LifecycleObject {

	protected final Value key;
	protected volatile WindowManager listener;
	private volatile ExecutionState state2;
    /**
     * The start time is taken when the task object is constructed.
     */
    private final long startTime = System.currentTimeMillis();
    private boolean finished;

    public AbstractTask(Value a) {
		super();
		key = a;
	}

	/**
	 * Cancelling sets Finished, which isCanceled reports, then disposes the task. It does nothing
	 * when canCancel is false.
	 */
	public void cancel() {
		if (canCancel()){
			state2 = ExecutionState.Finished;
            this.dispose();
		}
	}

    @Override
    protected void releaseInstance() {
        // The volatile listener is copied once, so the null check and the call use the same
        // reference.
        final WindowManager b = listener;
        if(b!=null) {
            b.removeTask(this);
        }
        super.releaseInstance();
    }

    public abstract int getProgress();

	public Value getState() {
		return key;
	}

    public long getStartTime() {
        return startTime;
    }

    public abstract String getSource();

	public abstract String getTarget();

	public abstract int getTotal();

	/**
	 * Setting a listener also moves the task to InProgress.
	 */
	public void setListener(WindowManager b) {
		listener = b;
		state2 = ExecutionState.InProgress;
	}

	public abstract boolean canStart();

	public abstract boolean canResume();

	public boolean isCanceled() {
		return state2 == ExecutionState.Finished;
	}

	public boolean isError() {
		return state2 == ExecutionState.Error;
	}

	public abstract boolean canStop();

	public boolean isPaused() {
		return state2 == ExecutionState.Paused;
	}

	/**
	 * Notify listener that this task has changed.
	 */
	public void notifyListener() {
        final WindowManager b = listener;
        if(b!=null) {
            b.taskChanged( this, false);
        } 
    }

	protected abstract boolean canCancel();

	protected abstract boolean canChangePause(boolean pause);

	public void setPaused(boolean pause) {
		// State changes and the listener is notified only when canChangePause allows it.
		final boolean flag = canChangePause(pause);
		if (flag) {
			state2 = pause ? ExecutionState.Paused : ExecutionState.InProgress;
			notifyListener();
		}
	}

	protected void setState(ExecutionState e) {
		this.state2 = e;
        // Only Error marks the task finished. Other states leave the finished flag unchanged.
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

	/**
	 * The task is marked finished immediately; the DeferredRunnable is scheduled after
	 * deferTimeMillis.
	 */
	public void dispose( int deferTimeMillis ) {
        markFinished();
		Environment.schedule( deferTimeMillis, new DeferredRunnable( this ) );
	}

}
