/*
 * Runnable that skips its work once cancelled. It has a default priority of 5 and a repeating flag
 * that this class only stores.
 */
package server;

public abstract class CancellableTask extends KeylessObject implements Runnable {
    private boolean cancelled = false;
    public int priority = 5;
    private boolean repeating = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final void run() {
        // Cancellation is checked only at the start, so cancelling while execute runs does not
        // stop it.
        if (isCancelled()) {
            return;
        } else {
            execute();
            return;
        }
    }

    protected abstract void execute();

    public boolean isRepeating() {
        return repeating;
    }

    public void setRepeating(boolean repeat) {
        this.repeating = repeat;
    }
}
