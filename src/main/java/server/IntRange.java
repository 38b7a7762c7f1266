/*
 * Holds an inclusive range and a long value; start 5, end 7 contains 5, 6 and 7 but not 8.
 */
package server;

/**
 * Inclusive int range [start, end] carrying a value.
 */
final class IntRange {
    private final int start;
    private final int end;
    private final long value;

    IntRange(int start, int end, long value) {
        this.start = start;
        this.end = end;
        this.value = value;
    }

    boolean contains(int point) {
        // When start is greater than end, no point matches.
        return point >= start && point <= end;
    }

    int getStart() {
        return start;
    }

    long getValue() {
        return value;
    }
}
