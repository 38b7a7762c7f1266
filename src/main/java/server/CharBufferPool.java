/*
 * Keeps a ring of reusable char arrays of one size: acquire takes from the head, or allocates when
 * the ring is empty, and release appends at the tail, or drops the array when the ring is full.
 * headIndex and tailIndex only grow and map to slots modulo capacity, so their difference is the
 * number of pooled arrays. After each call a gauge receives arrays acquired minus arrays released;
 * the counters' starting values of 1 cancel in that sum.
 */
package server;

// Pool of fixed-size char buffers.  Tracks allocation statistics.
public class CharBufferPool {

    private final int bufferSize;

    private final char[][] buffers;

    private int headIndex;

    private int tailIndex;

    private final int capacity;

    private long newAllocations = 1;

    private long discardCount = 1;

    private long pooledCount = 1;

    private long reuseCount = 1;

    private final MetricCounter stats;

    public CharBufferPool(int bufferSize, int length) {
        this.bufferSize = bufferSize;
        this.capacity = length;
        this.buffers = new char[length][];

        for (int ix = 0; ix < buffers.length; ++ix) {
            buffers[ix] = new char[bufferSize];
        }

        this.headIndex = 0;
        // The ring starts full, with head 0 and tail length, so the first length acquires reuse
        // the preallocated arrays.
        this.tailIndex = length;

        stats = new MetricGauge("arrayHeap.current." + this.bufferSize);
    }

    public int getTotalCapacity() {
        return this.bufferSize * this.capacity;
    }

    public char[] acquire(int reqSize) {
        // Only arrays of exactly bufferSize belong in the pool; assertions check this when
        // enabled.
        assert reqSize == this.bufferSize;

        char[] local = pollPooled();

        if (local == null) {
            local = allocateNew();
        }
        else {
            reuseCount += 1;
        }

        stats.accepts(this.newAllocations + this.reuseCount - this.discardCount - this.pooledCount);

        return local;
    }

    public void release(char[] buf) {
        assert buf.length == this.bufferSize;

        // Example with capacity 4: head 5 and tail 8 hold 3 arrays, so the release goes into slot
        // 8 % 4 = 0 and tail becomes 9.
        if (this.tailIndex - this.headIndex < this.capacity) {
            int slot = tailIndex % this.capacity;
            this.buffers[slot] = buf;
            ++this.tailIndex;
            this.pooledCount += 1;
        }
        else {
            this.discardCount += 1;
        }

        stats.accepts(this.newAllocations + this.reuseCount - this.discardCount - this.pooledCount);
    }

    private char[] allocateNew() {
        newAllocations += 1;

        int pc = (int) (newAllocations / ((double) newAllocations + reuseCount) * 100d);
        int dc = (int) (discardCount / ((double) discardCount + pooledCount) * 100d);

        return new char[bufferSize];
    }

    private char[] pollPooled() {
        if (this.headIndex < this.tailIndex) {
            int slot = this.headIndex % this.capacity;
            char[] local = this.buffers[slot];

            assert local != null;

            // Clearing the slot drops the pool's reference while the caller owns the array.
            this.buffers[slot] = null;
            ++this.headIndex;

            return local;
        }
        else {
            return null;
        }
    }

}
