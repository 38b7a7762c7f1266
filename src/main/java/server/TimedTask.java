/*
 * When run, records the given millisecond time as the update manager's last check time.
 */
package server;

class TimedTask implements Runnable {

    final long millis;
    final UpdateChecker owner;

    TimedTask(UpdateChecker owner, long millis) {
        this.owner = owner;
        this.millis = millis;
    }

    @Override
    public void run() {
        UpdateManager.getInstance().setLastCheckTime(this.millis);
    }
}
