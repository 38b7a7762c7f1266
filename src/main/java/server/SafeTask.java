package server;

/**
 * A service that is also a task: each run does its work and its checked work, and a failure is
 * logged instead of reaching the runner.
 */
public abstract class SafeTask extends AbstractService implements Runnable {

    protected void doRun() {
    }

    protected void doRunChecked() {
    }

    @Override
    public final void run() {
        try {
            doRun();
            doRunChecked();
        } catch (Throwable t) {
            DebugLog.logSevereWithThrowable("Task of service " + this + " failed", t);
        }
    }
}
