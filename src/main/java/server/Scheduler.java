package server;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs tasks later, once or repeatedly, on one daemon timer thread. A failing run is logged and
 * does not stop the timer.
 */
public final class Scheduler {

    public static final Scheduler INSTANCE = new Scheduler();

    private final Timer timer = new Timer("HUD:Scheduler", true);

    private Scheduler() {
    }

    public void schedule(Runnable task, long delay) {
        timer.schedule(wrap(task), Math.max(0L, delay));
    }

    public void schedule(Runnable task, long delay, long period) {
        timer.schedule(wrap(task), Math.max(0L, delay), period);
    }

    private static TimerTask wrap(final Runnable task) {
        return new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    DebugLog.logException(t);
                }
            }
        };
    }
}
