/*
 * Keeps at most 32 cleared Appenders on a shared stack, guarded by locking on that stack. The
 * obtain-style methods take one off the stack or make a new one, and release puts it back. A
 * caller must stop using an Appender once it is released, because the next obtain may hand it to
 * another caller.
 */
package server;

import java.util.ArrayDeque;

/**
 * Pool of Appenders. A released buffer is cleared and handed out again; buffers grown past
 * MAX_KEPT chars are dropped rather than kept.
 */
public final class TextPool {

	private static final int MAX_POOLED = 32;
	private static final int MAX_KEPT = 16384;
	private static final ArrayDeque<Appender> free = new ArrayDeque<Appender>();

	private TextPool() {
	}

	public static Appender obtain() {
		synchronized (free) {
			Appender a = free.poll();
			if (a != null) {
				return a;
			}
		}
		return new Appender();
	}

	public static Appender obtain(CharSequence initial) {
		return obtain().append(initial);
	}

	public static Appender acquire() {
		return obtain();
	}

	public static Appender acquire(int size) {
		// Sizes above 64 bypass the pool: acquire(100) gives a fresh Appender(100).
		return size > 64 ? new Appender(size) : obtain();
	}

	public static Appender allocate(int size) {
		return acquire(size);
	}

	public static Appender borrow() {
		return obtain();
	}

	public static Appender get() {
		return obtain();
	}

	public static void release(Appender a) {
		// A null is ignored, and buffers longer than MAX_KEPT are not pooled.
		if (a == null || a.length() > MAX_KEPT) {
			return;
		}
		a.clear();
		synchronized (free) {
			// The contains check keeps a double release from pooling one buffer twice. Once 32 are
			// held, further buffers are dropped.
			if (free.size() < MAX_POOLED && !free.contains(a)) {
				free.push(a);
			}
		}
	}
}
