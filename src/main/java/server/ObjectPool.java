package server;

/**
 * Manages pool of recycled objects
 * This object is intended for temporary values inside single method
 * that can not be managed any other way (i.e. local, returned or passed to method)
 */
public final class ObjectPool {
    /**
     * 1024 preallocated rectangles are handed out like a stack. obtain and release must be
     * strictly nested, and more than 1024 outstanding obtains throw
     * ArrayIndexOutOfBoundsException.
     */
    private static MutableRectangle pool[] = new MutableRectangle[1024];
    private static int pos;

    static {
        clean();
    }

    /**
     * Replaces every entry and resets the index. Rectangles obtained earlier are no longer pool
     * entries afterwards.
     */
    public static void clean() {
        pool = new MutableRectangle[1024];
        for( int i = 0; i < pool.length; i++ ) {
            pool[i] = MutableRectangle.zero();
        }
        pos = 0;
    }

    public static MutableRectangle obtain() {
        // The rectangle is not reset, so it still holds the values from its last use.
        return pool[pos++];
    }

    public static MutableRectangle obtain( int left, int top, int right, int bottom ) {
        final MutableRectangle rectangle2 = pool[pos++];
        rectangle2.set( left, top, right, bottom );
        return rectangle2;
    }
    
    /**
     * Only moves the index back. The assertions check that r is the most recently obtained
     * rectangle.
     */
    public static void release( MutableRectangle r ) {
        pos--;
        assert pos >= 0;
        assert r == pool[pos];
    }
}
