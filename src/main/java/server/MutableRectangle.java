/*
 * Mutable integer rectangle with public x, y, width and height, built only through static
 * factories because the constructor is private. It offers containment, intersection area, union,
 * growth, center queries and value equality over all four fields. sharedCleared and sharedSet
 * return one static instance, so each call overwrites what an earlier caller was given.
 */
package server;

// Slightly specialized variant of java.awt.Rectangle.
public final class MutableRectangle {

    // Shared instance, reused by sharedCleared and sharedSet.
    private static final MutableRectangle EMPTY = new MutableRectangle(0, 0, 0, 0);

    final static long serialVersionUID = -1L;

    public int height;

    public int width;

    public int x;

    public int y;

    public static MutableRectangle zero() {
        return new MutableRectangle(0, 0, 0, 0);
    }

    public static MutableRectangle of(int x, int y, int width, int height) {
        return new MutableRectangle(x, y, width, height);
    }

    public static MutableRectangle ofPoint(Point loc, int width, int height) {
        assert loc != null;

        return new MutableRectangle(loc.x, loc.y, width, height);
    }

    public static MutableRectangle copyOf(MutableRectangle other) {
        assert other != null;

        return new MutableRectangle(other.x, other.y, other.width, other.height);
    }

    // Shared instance, zeroed and cleared.  Use briefly and do not retain.
    public static final MutableRectangle sharedCleared() {
        // When assertions are on, checks that the caller is the owner thread, since the shared
        // instance has no synchronization.
        assert Environment.isOwnerThread();

        EMPTY.clear();
        return EMPTY;
    }

    // Shared instance, set to the given bounds.  Use briefly and do not retain.
    public static final MutableRectangle sharedSet(int x, int y, int width, int height) {
        EMPTY.set(x, y, width, height);
        return EMPTY;
    }

    private MutableRectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getBottom() {
        return y + height;
    }

    public void clear() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    public boolean contains(int ptX, int ptY) {
        // Half-open test: left and top edges are inside, right and bottom edges are not. Example:
        // x=2, width=3 contains ptX 2, 3 and 4 but not 5; a zero or negative size contains
        // nothing.
        return ptX >= x && ptY >= y && ptX - x < width && ptY - y < height;
    }

    public boolean containsPoint(Point loc) {
        assert loc != null;

        return contains(loc.x, loc.y);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof MutableRectangle)) {
            return false;
        }

        MutableRectangle other = (MutableRectangle) obj;

        return other.x == x && other.y == y && other.width == width && other.height == height;
    }

    public Point getCenter() {
        // Integer division rounds the half size toward zero, so x=1, width=5 gives center x 3.
        return Point.of(x + width / 2, y + height / 2);
    }

    public int getCenterX() {
        return x + width / 2;
    }

    public int getCenterY() {
        return y + height / 2;
    }

    @Override
    public int hashCode() {
        // XOR of the four fields, consistent with equals; permuted fields collide, as {1,2,3,4}
        // and {2,1,4,3} do.
        return x ^ y ^ width ^ height;
    }

    public int intersectionArea(MutableRectangle r) {
        assert r != null;

        if (this == r) {
            return width * height;
        }

        // Overlap runs from the larger left and top edges to the smaller right and bottom edges,
        // and a negative extent on either axis counts as 0. Example: {0,0,4,4} with {2,1,5,2}
        // gives x0=2, y0=1, x1=4, y1=3, so area 2*2=4.
        final int x0 = x > r.x ? x : r.x;
        final int y0 = y > r.y ? y : r.y;
        final int x1a = x + width;
        final int x1b = r.x + r.width;
        final int x1 = x1a < x1b ? x1a : x1b;
        final int y1a = y + height;
        final int y1b = r.y + r.height;
        final int y1 = y1a < y1b ? y1a : y1b;

        return ((x1 < x0 ? 0 : x1 - x0) * (y1 < y0 ? 0 : y1 - y0));
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public int getRight() {
        return x + width;
    }

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Point getSize() {
        return Point.of(width, height);
    }

    @Override
    public String toString() {
        return "Rectangle {" + x + ", " + y + ", " + width + ", " + height + "}";
    }

    /**
     * Expand the bounds to include the given rectangle.
     */
    public void union(MutableRectangle other) {
        assert other != null;

        // The result spans the smallest left and top to the largest right and bottom, even when
        // either rectangle is empty. Example: {0,0,2,2} with {3,1,1,4} becomes {0,0,4,5}.
        final int x0 = java.lang.Math.min(x, other.x);
        final int y0 = java.lang.Math.min(y, other.y);
        final int x1 = java.lang.Math.max(getRight(), other.getRight());
        final int y1 = java.lang.Math.max(getBottom(), other.getBottom());

        x = x0;
        y = y0;
        width = x1 - x0;
        height = y1 - y0;
    }

    public int getMiddleY() {
        // Gives the same value as getCenterY.
        return y + height / 2;
    }

    public void grow(int by) {
        // Moves every edge outward by by, so each size grows by twice that and a negative by
        // shrinks. Example: {5,5,10,10} after grow(2) is {3,3,14,14}.
        x -= by;
        y -= by;
        width += by + by;
        height += by + by;
    }

}
