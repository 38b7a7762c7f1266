/*
 * Static helpers that turn numbers and byte arrays into text.
 */
package server;

/**
 * Number to text helpers.
 */
public final class Numbers {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Numbers() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static String toHexString(int value) {
        return Integer.toHexString(value);
    }

    public static String toHex(byte[] bytes) {
        final char[] text = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two lowercase hex digits, high nibble first; masking with 15 drops
            // the sign-extended bits, so byte -1 gives "ff".
            text[2 * i] = HEX[(bytes[i] >> 4) & 15];
            text[2 * i + 1] = HEX[bytes[i] & 15];
        }
        return new String(text);
    }
}
