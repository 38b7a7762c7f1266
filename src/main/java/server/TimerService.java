/*
 * Shared service that keeps a list of periodic entries, a daemon timer firing a TimerAction every
 * 50 ms, and a second daemon timer for schedule, with its values under the services/timer node of
 * the root element. onInit finds that node, queues six tick entries and starts both timers;
 * restart and onStop cancel both timers, so they need onInit to have run first. post hands one-off
 * work to Environment rather than to these timers.
 */
package server;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

public final class TimerService extends AbstractService {

    public static final TimerService INSTANCE = new TimerService();
    private static final long FIRST_DELAY = 1000L;
    private static final Value KEY;
    /**
     * Unsynchronized linked list; runDueEntries removes finished entries through its iterator
     * while walking it.
     */
    private final List entries = new LinkedList();
    private KeyedNode root;
    private Timer timer;
    private Timer mainTimer;

    private TimerService() {
    }

    protected long now() {
        return Environment.millis();
    }

    protected Value nowValue() {
        return Environment.nowValue();
    }

    public Value getValue() {
        return KEY;
    }

    public Value lookup(Value key) {
        return root.getValue(key);
    }

    void runDueEntries() {
        try {
            // The scope is closed in finally, even when an entry throws.
            ScriptContext.enterScope();
            // One time value is read per pass and also published under TIMER_NOW_KEY, so every
            // entry in the pass sees the same time.
            long now = now();
            getSessionOptions().setValue(StateKeys.TIMER_NOW_KEY, nowValue());
            for (ListIterator it = entries.listIterator(); it.hasNext();) {
                ScheduledTask entry = (ScheduledTask) it.next();
                // An entry reporting true is dropped; the others stay for later passes.
                if (entry.runIfDue(now)) {
                    it.remove();
                }
            }

        } finally {
            ScriptContext.exitScope();
        }
    }

    protected void onInit() {
        root = RootElement.INSTANCE.getOrCreateChild(StateKeys.SERVICES_KEY).getOrCreateChild(StateKeys.TIMER_SERVICE_KEY);
        scheduleTasks();
        startMainTimer();
        startTimer();
    }

    /**
     * Releases what onInit made, so that the next start makes them once again.
     */
    public void onStop() {
        mainTimer.cancel();
        timer.cancel();
        entries.clear();
    }

    private void startTimer() {
        // Daemon, so it does not keep the JVM alive; a cancelled Timer cannot take new tasks, so
        // restart builds a fresh one.
        timer = new Timer("timer service timer", true);
    }

    private void startMainTimer() {
        mainTimer = new Timer("timer service timer main", true);
        TimerAction timerAction = new TimerAction(this);
        mainTimer.schedule(timerAction, 50L, 50L);
    }

    private void scheduleTasks() {
        // Periods in milliseconds: 50, 100, 500, 1000, 60000 and 3600000 (one hour).
        // Each entry runs first FIRST_DELAY, 1000 ms, after now.
        addEntry(new TimerTickTask(this, root, StateKeys.PumpPeriod), FIRST_DELAY, 50L);
        addEntry(new TimerTickTask(this, root, StateKeys.Quick), FIRST_DELAY, 100L);
        addEntry(new TimerTickTask(this, root, StateKeys.Slow), FIRST_DELAY, 500L);
        addEntry(new TimerTickTask(this, root, StateKeys.Second), FIRST_DELAY, 1000L);
        addEntry(new TimerTickTask(this, root, StateKeys.Minute), FIRST_DELAY, 60000L);
        addEntry(new TimerTickTask(this, root, StateKeys.Hour), FIRST_DELAY, 3600000L);
    }

    public void ensureKey(Value key) {
        RootElement.INSTANCE.getOrCreateChild(StateKeys.SERVICES_KEY).getOrCreateChild(StateKeys.TIMER_SERVICE_KEY).getOrCreateProperty(key);
    }

    public void ensureDefault() {
        ensureKey(StateKeys.Second);
    }

    public boolean post(Runnable task, long delay) {
        // delay is cast to int, so values above Integer.MAX_VALUE wrap around.
        return Environment.scheduleOnce((int) delay, task);
    }

    public void addEntry(Runnable task, long firstDelay, long period) {
        PeriodicRunnable entry = new PeriodicRunnable(task, now(), firstDelay, period);
        entries.add(entry);
    }

    public void restart() {
        mainTimer.cancel();
        long now = System.currentTimeMillis();
        for (ListIterator it = entries.listIterator(); it.hasNext();) {
            ScheduledTask entry = (ScheduledTask) it.next();
            // Every entry's deadline is set to the current wall-clock time before the main timer
            // starts again.
            entry.setDeadline(now);
        }

        startMainTimer();
        // Cancelling drops any TimerTask still scheduled on the old timer.
        timer.cancel();
        startTimer();
    }

    public void schedule(TimerTask timerTask, int delay, int period) {
        // After onStop the timer is cancelled, and java.util.Timer then rejects new tasks with
        // IllegalStateException.
        timer.schedule(timerTask, delay, period);
    }

    static {
        KEY = StateKeys.TIMER_SERVICE_KEY;
    }
}
