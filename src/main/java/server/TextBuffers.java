package server;

public final class TextBuffers {

    private TextBuffers() {
    }

    public static TextBuffer createSized(int minimumCapacity) {
        return new TextBuffer(minimumCapacity);
    }

    public static void release(TextBuffer buffer) {
        // Null is accepted and ignored, so callers can release unconditionally, for example in a
        // finally block.
        if (buffer != null) {
            buffer.recycle();
        }
    }

    public static TextBuffer create() {
        return new TextBuffer();
    }

    public static TextBuffer createFrom(String text) {
        return new TextBuffer(text);
    }
}
