package server;

public class PeriodicRunnable extends ScheduledTask {
	private final long period;

	/**
	 * Schedule task to run regular intervals.
	 *
	 * Init a new periodic runnable with a passed deadline
	 */
	public PeriodicRunnable( Runnable task, long now, long firstDelay, long period ) {
        super( task, now );
		// The first run is due firstDelay after now.
		this.lastRun = now + firstDelay;
		this.period = period;
	}

	/**
	 * Fires only when currentTime is strictly past lastRun. The next run counts from the check
	 * time, e.g. period 1000 checked at 5001 gives 6001.
	 */
	protected boolean check(long currentTime) {
        if (currentTime > lastRun) {
            lastRun = currentTime + period;
            return true;
        }
        return false;
	}

    protected boolean reschedule( long currentTime ) {
        return false;
    }

    public void setDeadline(long deadline) {
        super.setDeadline(deadline);
        this.lastRun = deadline + period;
    }
}
