/*
 * Writes, checks and reads length-prefixed char strings in a RecordBuffer.
 */
package server;

import java.io.IOException;

/**
 * Strings in record buffers: an int length followed by two bytes per char.
 */
final class CharStreamUtil {

    private CharStreamUtil() {
    }

    /**
     * Writes only the chars, with no length, which is the form of fixed mark that matchChars reads
     * back.
     */
    static void writeChars(RecordBuffer buf, String chars) {
        for (int i = 0; i < chars.length(); i++) {
            buf.putChar(chars.charAt(i));
        }
    }

    static void matchChars(RecordBuffer buf, String chars) throws IOException {
        for (int i = 0; i < chars.length(); i++) {
            if (buf.getChar() != chars.charAt(i)) {
                throw new IOException("bad record mark, expected " + chars);
            }
        }
    }

    static int sizeOfString(String s) {
        // These are the bytes writeString uses: 4 for the int length plus 2 per char, so "abc"
        // takes 10.
        return 4 + s.length() * 2;
    }

    static void writeString(RecordBuffer buf, String s) {
        buf.putInt(s.length());
        writeChars(buf, s);
    }

    static String readString(RecordBuffer buf, Appender text) {
        // Clears the reused Appender first; a length of zero or less gives an empty string.
        text.setLength(0);
        for (int n = buf.getInt(); n > 0; n--) {
            text.append(buf.getChar());
        }
        return text.toString();
    }
}
