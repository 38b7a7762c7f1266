package server;

import java.util.concurrent.locks.LockSupport;

final class TaskWorker extends NamedThread {
    TaskWorker(final String name) {
        super(name);
    }

    public void run() {
        for (;;) {
            // Re-reads DebugLog.task on every pass, running it again each time. With none set it
            // sleeps 100 ms before checking again.
            Task task = DebugLog.task;
            if (task != null) {
                task.run();
            } else {
                LockSupport.parkNanos(100000000L);
            }
        }
    }
}
