package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String getDefault(String s, String defaultValue) {
        return s == null ? defaultValue : s;
    }

    public static String replace(String s, String from, String to) {
        return s == null ? null : s.replace(from, to);
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isCleanNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the value has no leading or trailing whitespace; null counts as trimmed.
     */
    public static boolean isTrimmed(String s) {
        return s == null || s.equals(s.trim());
    }

    /**
     * True for a value with some text that is not only whitespace.
     */
    public static boolean isValid(String s) {
        return !isBlank(s);
    }

    /**
     * True when the text holds no markup characters.
     */
    public static boolean isPlainText(String s) {
        return s != null && s.indexOf('<') < 0 && s.indexOf('>') < 0 && s.indexOf('&') < 0;
    }

    public static int indexOf(char[] chars, int from, int to, char c) {
        for (int i = from; i < to; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Splits at each separator; a null string gives an empty array.
     */
    public static String[] split(String s, char separator) {
        if (s == null) {
            return new String[0];
        }
        List parts = new ArrayList();
        int start = 0;
        for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start)) {
            parts.add(s.substring(start, i));
            start = i + 1;
        }
        parts.add(s.substring(start));
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    /**
     * Splits at spaces into a List of the non-empty parts.
     */
    public static List split(String s) {
        return split(s, ' ', false);
    }

    /**
     * Splits at each separator into a List; keepEmpty false drops the empty parts.
     */
    public static List split(String s, char separator, boolean keepEmpty) {
        List parts = new ArrayList();
        for (String part : split(s, separator)) {
            if (keepEmpty || part.length() > 0) {
                parts.add(part);
            }
        }
        return parts;
    }

    /**
     * Replaces every line break (first, second, or the pair of them) by lineBreak.
     */
    public static String replaceLineBreaks(String s, char first, char second, String lineBreak) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == first || c == second) {
                out.append(lineBreak);
                if (c == first && i + 1 < s.length() && s.charAt(i + 1) == second) {
                    i++;
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
