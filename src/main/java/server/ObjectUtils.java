/*
 * Static helpers that tolerate null arguments: equality, emptiness, null-first ordering, integer
 * parsing with a fallback, and conversion to boolean or string.
 */
package server;

/**
 * Null-safe object helpers.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Nulls sort first.
     */
    public static int compare(Comparable a, Comparable b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        try {
            // Null input also throws NumberFormatException here, so parseIntOrDefault(null, 7)
            // returns 7.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean toBoolean(Object o) {
        // Other objects go through their trimmed text, so the string " TRUE " gives true and the
        // Integer 1 gives false.
        return o instanceof Boolean ? ((Boolean) o).booleanValue() : o != null && Boolean.parseBoolean(o.toString().trim());
    }

    public static String toString(Object o) {
        return o == null ? null : o.toString();
    }
}
