/*
 * Static factories for Appender buffers, with default settings, a minimum capacity or initial
 * text, and a release that recycles a buffer and ignores null.
 */
package server;

public final class TextBuffers {

    private TextBuffers() {
    }

    public static Appender createSized(int minimumCapacity) {
        return new Appender(minimumCapacity);
    }

    public static void release(Appender buffer) {
        if (buffer != null) {
            buffer.recycle();
        }
    }

    public static Appender create() {
        return new Appender();
    }

    public static Appender createFrom(String text) {
        return new Appender(text);
    }
}
