package server;

import java.util.PriorityQueue;

/**
 * The running application's environment: its directories and launch settings, the application
 * with its services, the startup phase reached, the clock, and the owner thread: the thread that
 * creates the environment owns the settings tree and runs the deferred work.
 */
public class Environment {

    private static Environment instance;

    /** true stops the settings service from syncing on its own. */
    public static boolean autoSyncDisabled;

    private final Thread ownerThread = Thread.currentThread();

    /** Deferred work by due time, then by order of scheduling. */
    private final PriorityQueue queue = new PriorityQueue();

    private long scheduled;

    private final AppDirectories directories;

    private final PlatformApplication application;

    private StartupPhase phase;

    public Environment(AppDirectories directories, PlatformApplication application) {
        this.directories = directories;
        this.application = application;
    }

    public static Environment getInstance() {
        return instance;
    }

    public static void setInstance(Environment environment) {
        instance = environment;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static PlatformApplication getApplication() {
        return instance == null ? null : instance.application;
    }

    public static StartupPhase getStartupPhase() {
        return instance == null ? null : instance.phase;
    }

    void setStartupPhase(StartupPhase phase) {
        this.phase = phase;
    }

    public static boolean isAssertEnabled() {
        boolean enabled = false;
        assert enabled = true;
        return enabled;
    }

    public static boolean isDebug() {
        return instance != null && instance.directories.isDebug();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long millis() {
        return now();
    }

    public static Value nowValue() {
        return Value.fromLong(now());
    }

    /**
     * Runs task once on the owner thread after delay milliseconds; false without an environment.
     */
    public static boolean scheduleOnce(int delay, Runnable task) {
        Environment environment = instance;
        if (environment == null) {
            return false;
        }
        synchronized (environment.queue) {
            environment.queue.add(new Deferred(now() + Math.max(0, delay), environment.scheduled++, task));
            environment.queue.notifyAll();
        }
        return true;
    }

    public static void schedule(int delay, Runnable task) {
        scheduleOnce(delay, task);
    }

    public static void schedule(Runnable task) {
        scheduleOnce(0, task);
    }

    public static boolean isOwnerThread() {
        return instance == null || Thread.currentThread() == instance.ownerThread;
    }

    public static boolean isReady() {
        return instance != null && instance.application.isRunning();
    }

    /**
     * Runs the deferred work on the owner thread until the application stops.
     */
    public void runUntilStopped() throws InterruptedException {
        while (application.isRunning()) {
            Deferred next;
            synchronized (queue) {
                next = (Deferred) queue.peek();
                long wait = next == null ? 1000 : next.due - now();
                if (wait > 0) {
                    queue.wait(wait);
                    continue;
                }
                queue.poll();
            }
            try {
                next.task.run();
            } catch (Throwable t) {
                DebugLog.logException(t);
            }
        }
    }

    /**
     * The registered service with this key, or null.
     */
    public AbstractService find(Value key) {
        return application.find(key);
    }

    public AppDirectories getDirectories() {
        return directories;
    }

    public AppDirectories getLayout() {
        return directories;
    }

    public AppDirectories paths() {
        return directories;
    }

    public AppDirectories getConfigDirectory() {
        return directories;
    }

    public String getValue(TestKey flag) {
        return directories.getString(flag);
    }

    public String getString(TestKey flag) {
        return directories.getString(flag);
    }

    public boolean getBoolean(TestKey flag) {
        return directories.getBoolean(flag);
    }

    public boolean isEnabled(TestKey flag) {
        return directories.getBoolean(flag);
    }

    public String getEdition() {
        return directories.getEdition();
    }

    public String getEditionName() {
        return directories.getEditionName();
    }

    /**
     * Stops the application on the owner thread.
     */
    public void stop() {
        schedule(new Runnable() {
            @Override
            public void run() {
                application.stop();
            }
        });
    }

    /**
     * Runs the deferred work that is due now, on the calling thread.
     */
    public void flush() {
        while (true) {
            Deferred next;
            synchronized (queue) {
                next = (Deferred) queue.peek();
                if (next == null || next.due > now()) {
                    return;
                }
                queue.poll();
            }
            try {
                next.task.run();
            } catch (Throwable t) {
                DebugLog.logException(t);
            }
        }
    }

    /**
     * Stops the application and starts it again, on the owner thread.
     */
    public void restart() {
        schedule(new Runnable() {
            @Override
            public void run() {
                application.stop();
                application.start();
            }
        });
    }

    /**
     * Every service takes its settings as they are stored now.
     */
    public void refresh() {
        for (java.util.Iterator it = application.services.values().iterator(); it.hasNext();) {
            ((AbstractService) it.next()).onRefresh();
        }
    }

    /**
     * The connection to the server went offline.
     */
    public void notifyOffline() {
        DebugLog.logInfo("offline");
    }

    private static final class Deferred implements Comparable {
        final long due;
        final long order;
        final Runnable task;

        Deferred(long due, long order, Runnable task) {
            this.due = due;
            this.order = order;
            this.task = task;
        }

        @Override
        public int compareTo(Object o) {
            Deferred other = (Deferred) o;
            return due != other.due ? Long.compare(due, other.due) : Long.compare(order, other.order);
        }
    }
}
