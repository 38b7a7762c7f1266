/*
 * Thread subclass that adds no behaviour of its own. Each constructor passes its arguments
 * straight to the matching Thread constructor, so naming, grouping and the runnable work exactly
 * as they do for Thread.
 */
package server;

public class NamedThread extends Thread {
    public NamedThread() {
    }

    public NamedThread(Runnable runnable) {
        super(runnable);
    }

    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public NamedThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public NamedThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public NamedThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    /**
     * Java treats stackSize as a hint that the JVM may ignore.
     */
    public NamedThread(ThreadGroup group, Runnable runnable, String name, long stackSize) {
        super(group, runnable, name, stackSize);
    }
}
