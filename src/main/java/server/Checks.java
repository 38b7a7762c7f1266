/*
 * Gathers static predicates over strings, Values and varargs arrays, plus two logging helpers that
 * always return true, which lets them be used inside boolean expressions.
 */
package server;

import java.net.URL;

public class Checks extends BaseUtils {

    public static boolean isNotNull(String s) {
        return s != null;
    }

    public static boolean isEnvironmentReady() {
        return Environment.isReady();
    }

    /**
     * Shifts a single set bit left until it overflows to zero, comparing it with i at each step.
     * This matches 1 through 2^30 and also Integer.MIN_VALUE, since 1 << 31 is that value; zero
     * and every other negative number give false.
     */
    public static boolean isPowerOfTwo(int i) {
        int t = 1;

        while (t != 0) {
            if (t == i) {
                return true;
            }

            t <<= 1;
        }

        return false;
    }

    /** True for a non-blank value without spaces or digits. */
    public static boolean isAlphaName(Value x) {
        if (x == null) {
            return false;
        }

        // A blank value leaves y false, but the digit scan still runs; "ab1" fails on its digit
        // and "a b" fails on its space.
        boolean y = !x.isBlank();

        String s = x.asString();

        y &= s.indexOf(' ') == -1;

        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                return false;
            }
        }

        return y;
    }

    /**
     * A null array gives false; an empty array also gives false here, whereas allNonNull gives
     * true for it.
     */
    public static boolean anyNonNull(Object... things) {
        if (things == null) return false;

        for (Object o : things) {
            if (o != null) return true;
        }

        return false;
    }

    public static boolean allNonNull(Object... things) {
        if (things == null) return false;

        for (Object o : things) {
            if (o == null) return false;
        }

        return true;
    }

    public static boolean hasText(String s) {
        return !Strings.isBlank(s);
    }

    /**
     * True only when the value is neither blank nor undefined and getSelf returns this same
     * instance.
     */
    public static boolean isPlainSelf(Value x) {
        if (x == null) return false;
        if (x.isBlank()) return false;
        if (x.isUndefined()) return false;
        return x.getSelf() == x;
    }

    /**
     * Same checks as isPlainSelf, with numbers also excluded.
     */
    public static boolean isNonNumericSelf(Value x) {
        if (x == null) return false;
        if (x.isBlank()) return false;
        if (x.isUndefined()) return false;
        if (x.getSelf() != x) return false;
        if (x.isNumber()) return false;
        return true;
    }

    /** Synonym of hasText. */
    public static boolean isNonBlank(String s) {
        return hasText(s);
    }

    /**
     * A null array gives false and an empty one gives true; each element must be non-null and not
     * undefined.
     */
    public static boolean allPresent(Value... things) {
        if (things == null) return false;

        for (Value v : things) {
            if (v == null) return false;
            if (v.isUndefined()) return false;
        }

        return true;
    }

    public static boolean isValid(String s) {
        return Strings.isValid(s);
    }

    public static boolean isValid(Value x) {
        return allPresent(x);
    }

    public static boolean isSingleToken(String text) {
        if (text == null) return false;
        if (text.length() == 0) return false;
        if (text.indexOf(' ') != -1) return false;
        return true;
    }

    /**
     * Only exactly -1.0 and 1.0 qualify; 0.999 fails.
     */
    public static boolean isUnitValue(double b) {
        return b == -1.0 || b == 1.0;
    }

    /**
     * Any exception the URL constructor throws makes the result false.
     */
    public static boolean isUrl(String s) {
        try {
            URL x = new URL(s);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isPlainText(String text) {
        return Strings.isPlainText(text);
    }

    /**
     * Rejects null, undefined, numeric and blank values, in that order.
     */
    public static boolean isValue(Value x) {
        if (x == null) return false;
        if (x.isUndefined()) return false;
        if (x.isNumber()) return false;
        if (x.isBlank()) return false;

        return true;
    }

    /**
     * Walks the current thread's stack frames and reports true as soon as any class name contains
     * the marker text.
     */
    public static boolean isJUnitRun() {
        StackTraceElement[] list = Thread.currentThread().getStackTrace();

        for (StackTraceElement a : list) {
            String c = a.getClassName();
            if (c.contains("VariantType_JUNIT_R")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Logs only when b is true, but returns true either way.
     */
    public static boolean logIf(boolean b, String s) {
        if (b) {
            log(s);
        }

        return true;
    }

    /**
     * Logs at severe level and always returns true.
     */
    public static boolean log(String s) {
        DebugLog.logSevere(s);
        return true;
    }
}
