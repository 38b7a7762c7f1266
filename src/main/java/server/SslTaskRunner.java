/*
 * Base for a service loop that runs on its own daemon thread. Other threads queue runnables with
 * post, which wakes the loop. The loop thread drains the queue in runTasks and logs each failure,
 * so one failing task does not stop the rest. Subclasses provide opening, the per-cycle work and
 * shutdown; stop only sets the stopped flag.
 */
package server;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class SslTaskRunner implements ServiceLoop {
	protected final MetricCounter cycleTime;
	private final Thread thread;
	private volatile boolean stopped;
	/**
	 * A concurrent queue, so post may be called from any thread while the loop thread polls it.
	 */
	private final Queue tasks = new ConcurrentLinkedQueue();

	protected SslTaskRunner(String name, MetricCounter cycleTime) {
		this.cycleTime = cycleTime;
		thread = new Thread( new ServerLoopTask( this ), name );
		// daemon thread does not keep the VM alive
		thread.setDaemon( true );
	}

	public final boolean isInThread() {
		return Thread.currentThread() == thread;
	}

	public void post(Runnable runnable) {
		tasks.add( runnable );
		wakeUp();
	}

	public boolean isStopped() {
		return stopped;
	}

	protected abstract void runCycle() throws IOException;

	protected void runTasks() {
		assert isInThread();
		final long startTick = System.nanoTime();
		// queued is sampled before draining, so the summary count can be lower than the number of
		// tasks actually run.
		final int queued = tasks.size();
		Runnable r = null;
		while ( (r = (Runnable) tasks.poll() ) != null) {
			try {
				long startNanos = System.nanoTime();
				r.run();
				final long duration = System.nanoTime() - startNanos;
				// 5,000,000,000 ns is five seconds; single tasks and full drains slower than that
				// are logged as severe, in whole seconds.
				if( duration > 5000000000l ) {
					DebugLog.logSevere( "SSL task " + duration / 1000000000l+ ' '+ r.toString() );
				}
			} catch (Throwable e) {
				DebugLog.logException(e);
			}
		}
		final long duration = System.nanoTime() - startTick;
		if( duration > 5000000000l ) {
			DebugLog.logSevere( "SSL tasks took " + duration / 1000000000l+ " for "+ queued +" tasks." );
		}
	}

	private void setStopped(boolean stopping) {
		stopped = stopping;
	}

	protected abstract void shutdown();
	public void start() {
		thread.start();
	}
	protected abstract void open() throws IOException;
	public void stop() {
		setStopped( true );
	}

}
