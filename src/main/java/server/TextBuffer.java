package server;

/**
 * Growable character buffer for building text, handed out and taken back by TextBuffers.
 */
public class TextBuffer {

    private final StringBuilder text;

    public TextBuffer() {
        this(16);
    }

    public TextBuffer(int minimumCapacity) {
        text = new StringBuilder(minimumCapacity);
    }

    public TextBuffer(String initial) {
        text = new StringBuilder(initial);
    }

    public TextBuffer append(char c) {
        text.append(c);
        return this;
    }

    public TextBuffer append(String s) {
        text.append(s);
        return this;
    }

    public TextBuffer append(char[] chars, int start, int length) {
        text.append(chars, start, length);
        return this;
    }

    public TextBuffer appendText(String s) {
        text.append(s);
        return this;
    }

    public int length() {
        return text.length();
    }

    public void setLength(int length) {
        text.setLength(length);
    }

    public void clear() {
        text.setLength(0);
    }

    public String getText() {
        return text.toString();
    }

    public String toString() {
        return text.toString();
    }

    /**
     * Returns the text and empties the buffer for its next use.
     */
    public String toStringAndRelease() {
        String s = text.toString();
        TextBuffers.release(this);
        return s;
    }

    public void recycle() {
        text.setLength(0);
    }
}
