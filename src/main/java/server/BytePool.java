/*
 * Byte-array pool kept in a ring: head and tail are counters that only grow, and the slot is the
 * counter mod poolSize. It starts full; acquire takes from head or allocates a new array when
 * empty, and release stores at tail or lets the array go when full. Every counter grows by
 * bufferSize per event. Each constructor call overwrites the static instance, so it points at the
 * pool built last.
 */
package server;

/**
 * Same ring as CharPool but for bytes; the statistics are counted in bytes.
 */
public class BytePool {
    private final int bufferSize;
    private final byte[][] buffers;
    private int head;
    private int tail;
    private final int poolSize;

    private long allocCount = 1; // no division by zero
    private long missCount = 1;
    private long storeCount = 1;
    private long hitCount = 1;

    /**
     * Holds whichever pool was constructed most recently.
     */
    public static BytePool instance;

    public BytePool(int bufferSize, int poolSize) {
        this.bufferSize = bufferSize;
        this.poolSize = poolSize;
        buffers = new byte[poolSize][];
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = new byte[bufferSize];
        }
        head = 0;
        // tail at poolSize marks all preallocated slots as held.
        tail = poolSize;
        instance = this;
    }

    public int capacity() {
        // Total preallocated bytes, for example 4096 * 8 = 32768.
        return bufferSize * poolSize;
    }

    public byte[] acquire(int size) {
        assert size == bufferSize;
        final byte[] result = poll();
        if (result == null) {
            return allocate();
        } else {
            hitCount += bufferSize;
            return result;
        }
    }

    public void release(byte[] buffer) {
        assert buffer.length == bufferSize;
        // tail - head is the number of arrays held: with poolSize 4, head 2 and tail 6, the ring
        // is full.
        if (tail - head < poolSize) {
            int idx = tail % poolSize;
            buffers[idx] = buffer;
            tail++;
            storeCount += bufferSize;
        } else {
            // The released array is not stored and is left to the garbage collector.
            missCount += bufferSize;
        }
    }

    private byte[] allocate() {
        allocCount += bufferSize;

        final int hitRate = (int) ((double) allocCount /
                ((double) allocCount + (double) hitCount) * 100);
        final int missRate = (int) ((double) missCount /
                ((double) missCount + (double) storeCount) * 100);

        return new byte[bufferSize];
    }

    private byte[] poll() {
        if (head < tail) {
            // head % poolSize maps the counter to its slot; the slot is cleared before head moves,
            // so a slot outside head..tail is always null.
            final int idx = head % poolSize;
            final byte[] result = buffers[idx];
            assert result != null;
            buffers[idx] = null; // avoid any memory leaks
            head++;


            return result;
        } else {
            return null;
        }
    }
}
