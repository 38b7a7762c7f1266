/*
 * Thread that every constructor marks as daemon, so it does not keep the JVM alive.
 */
package server;

public class DaemonThread extends NamedThread {
    public DaemonThread(String name) {
        super(name);

        setDaemon(true);
    }

    public DaemonThread(String name, int priority) {
        super(name);

        setDaemon(true);
        // Thread.setPriority throws IllegalArgumentException for values outside MIN_PRIORITY to
        // MAX_PRIORITY.
        setPriority(priority);
    }

    public DaemonThread(String name, Runnable task) {
        super(task, name);
        assert task != null;

        setDaemon(true);
    }

    public DaemonThread(String name, Runnable task, int priority) {
        super(task, name);
        assert task != null;

        setDaemon(true);
        setPriority(priority);
    }
}
