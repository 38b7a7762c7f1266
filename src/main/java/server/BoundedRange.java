package server;

/**
 * A range of ints from min to max, both included; empty when max is below min.
 */
class BoundedRange {
    final int min;
    final int max;

    BoundedRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public boolean isFixed() {
        return false;
    }

    public boolean isEmpty() {
        return max < min;
    }
}
