/*
 * Fixed-size char arrays are lent out and taken back through a ring with two ever-growing
 * counters: acquire takes from the head slot or allocates when the ring is empty, and release
 * stores at the tail slot or drops the array when full. tail - head is how many arrays are held.
 * Unlike BytePool, its counters move by one per array.
 */
package server;

// Ring of reusable char buffers, all of one fixed size.
public class CharPool {
    private final int bufferSize;
    private final char[][] buffers;
    private int head;
    private int tail;
    private final int poolSize;

    private long allocCount = 1; // no division by zero
    private long missCount = 1;
    private long storeCount = 1;
    private long hitCount = 1;


    public CharPool(int bufferSize, int poolSize) {
        this.bufferSize = bufferSize;
        this.poolSize = poolSize;
        buffers = new char[poolSize][];
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = new char[bufferSize];
        }
        head = 0;
        // The first poolSize acquires reuse the preallocated arrays before any new allocation
        // happens.
        tail = poolSize;
    }

    public int capacity() {
        return bufferSize * poolSize;
    }

    public char[] acquire(int size) {
        // size is checked only by the assert; with assertions off, the array returned always has
        // bufferSize chars.
        assert size == bufferSize;
        final char[] result = poll();
        if (result == null) {
            return allocate();
        } else {
            hitCount++;
            return result;
        }
    }

    public void release(char[] buffer) {
        assert buffer.length == bufferSize;
        // With poolSize 2, head 5 and tail 6, one array is held, so this one goes to slot 6 % 2 =
        // 0.
        if (tail - head < poolSize) {
            int idx = tail % poolSize;
            buffers[idx] = buffer;
            tail++;
            storeCount++;
        } else {
            // Full ring: the array is dropped rather than overwriting a held one.
            missCount++;
        }

    }

    private char[] allocate() {
        allocCount++;
        final int hitRate = (int) ((double) allocCount /
                ((double) allocCount + (double) hitCount) * 100);
        final int missRate = (int) ((double) missCount /
                ((double) missCount + (double) storeCount) * 100);
        return new char[bufferSize];
    }

    private char[] poll() {
        if (head < tail) {
            // Slots between head and tail are never null, which the assert below checks.
            final int idx = head % poolSize;
            final char[] result = buffers[idx];
            assert result != null;
            buffers[idx] = null; // avoid any memory leaks
            head++;
            return result;
        } else {
            return null;
        }
    }
}
