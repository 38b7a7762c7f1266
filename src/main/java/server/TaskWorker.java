package server;

import java.util.concurrent.locks.LockSupport;

final class TaskWorker extends NamedThread {
    TaskWorker(final String name) {
        super(name);
    }

    public void run() {
        for (;;) {
            // Takes DebugLog.task and clears it before running it, so a task runs once per hand-off.
            // With none set it sleeps 100 ms before checking again.
            Task task = DebugLog.task;
            if (task != null) {
                DebugLog.task = null;
                task.perform();
            } else {
                LockSupport.parkNanos(100000000L);
            }
        }
    }
}
