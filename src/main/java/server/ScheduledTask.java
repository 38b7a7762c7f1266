/*
 * Wraps a Runnable with a deadline. Subclasses decide through check whether it is due and through
 * reschedule whether it stays scheduled.
 */
package server;

public abstract class ScheduledTask extends KeylessObject {
    final Runnable task;
    protected long deadline;
    protected long lastRun;

    public ScheduledTask(Runnable task, long deadline) {
        assert task != null;

        this.task = task;
        this.deadline = deadline;
    }

    protected void afterRun() {
    }

    protected void beforeRun() {
    }

    protected abstract boolean check(long now);

    protected abstract boolean reschedule(long now);

    public boolean runIfDue(long timestamp) {
        boolean due = check(timestamp);

        if (due) {
            try {
                beforeRun();
                task.run();
            } catch (Throwable ex) {
                // Throwables are logged and swallowed, so afterRun and reschedule still run.
                DebugLog.logException(ex);
            } finally {
                afterRun();
            }
        }

        // Called on every invocation, due or not, and its result is returned.
        return reschedule(timestamp);
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
