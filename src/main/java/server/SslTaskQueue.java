/*
 * A single daemon thread that runs submitted Runnables one at a time, in the order they were
 * added.
 */
package server;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SslTaskQueue extends DaemonThread
{
    /**
     * Creating the singleton starts the thread, so it runs from the first use of the class on.
     */
    public static final SslTaskQueue INSTANCE = new SslTaskQueue ();

    private final LinkedBlockingQueue<Runnable> tasks;

    private SslTaskQueue ()
    {
        super ("nio:sslTasks");

        tasks = new LinkedBlockingQueue<Runnable> ();

        start ();
    }

    public void addTask (Runnable task)
    {
        // The queue is unbounded, so adding does not wait for the thread.
        this.tasks.add (task);
    }

    public void run ()
    {
        for ( ;; )
        {
            try
            {
                // The one-second timeout only bounds each wait; the loop has no exit.
                Runnable torun = this.tasks.poll (1000, TimeUnit.MILLISECONDS);
                if (torun != null)
                    torun.run ();
            }
            catch (final Throwable t)
            {
                // A failing task is logged and the loop carries on with the next task.
                DebugLog.logException (t);
            }
        }
    }
}
