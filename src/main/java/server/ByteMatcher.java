package server;

import java.nio.ByteBuffer;

/**
 * Tests whether a buffer starts with a byte prefix, without moving its position.
 */
public final class ByteMatcher {

    private ByteMatcher() {
    }

    public static boolean matches(ByteBuffer buffer, byte[] prefix) {
        if (buffer.remaining() < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (buffer.get(buffer.position() + i) != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
