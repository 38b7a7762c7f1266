/*
 * Wraps a StringBuilder as a CharSequence with chained append methods, many of them aliases, such
 * as add, write and appendString all going to appendText. toString, text, getText and toText read
 * the text without side effects. build, finish and toStringAndRecycle read it and then call
 * TextPool.release, which hands the buffer back to the pool, so it should not be touched
 * afterward.
 */
package server;

/**
 * Growable text buffer handed out by TextPool. Every append returns the buffer so calls can be
 * chained; the toStringAnd... forms give the text and return the buffer to its pool.
 */
public final class Appender implements CharSequence {

	private final StringBuilder text;

	public Appender() {
		// Default capacity of 64 chars; the builder grows past it as needed.
		this.text = new StringBuilder(64);
	}

	public Appender(int capacity) {
		this.text = new StringBuilder(capacity);
	}

	public Appender(String initial) {
		this.text = new StringBuilder(initial);
	}

	public Appender append(char c) {
		this.text.append(c);
		return this;
	}

	public Appender append(CharSequence s) {
		this.text.append(s);
		return this;
	}

	public Appender append(Object o) {
		this.text.append(o);
		return this;
	}

	public Appender append(char[] chars, int start, int length) {
		this.text.append(chars, start, length);
		return this;
	}

	public Appender add(String s) {
		return this.appendText(s);
	}

	public Appender appendText(String s) {
		this.text.append(s);
		return this;
	}

	public Appender appendString(String s) {
		return this.appendText(s);
	}

	public Appender appendValue(Object o) {
		return this.appendObject(o);
	}

	public Appender write(String s) {
		return this.appendText(s);
	}

	public Appender appendObject(Object o) {
		this.text.append(o);
		return this;
	}

	public Appender appendChars(char[] chars) {
		this.text.append(chars);
		return this;
	}

	public Appender appendChars(char[] chars, int start, int length) {
		return this.append(chars, start, length);
	}

	public Appender appendPair(char first, char second) {
		this.text.append(first).append(second);
		return this;
	}

	public Appender appendText(int i) {
		return this.appendInt(i);
	}

	public Appender appendInt(int i) {
		this.text.append(i);
		return this;
	}

	public Appender appendLong(long l) {
		this.text.append(l);
		return this;
	}

	public Appender appendHex(int b) {
		// Writes the low byte of b as two lowercase hex digits, high nibble first. For example b =
		// 0x3A gives "3a", and the masks drop any bits above the lowest eight.
		this.text.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		return this;
	}

	public int length() {
		return this.text.length();
	}

	public char charAt(int index) {
		return this.text.charAt(index);
	}

	public CharSequence subSequence(int start, int end) {
		return this.text.subSequence(start, end);
	}

	public int indexOf(String s) {
		return this.text.indexOf(s);
	}

	public void setLength(int length) {
		this.text.setLength(length);
	}

	public void clear() {
		// clear and reset both keep the builder's capacity; only the length drops to zero.
		this.text.setLength(0);
	}

	public void reset() {
		this.text.setLength(0);
	}

	public String toString() {
		return this.text.toString();
	}

	public String text() {
		return this.text.toString();
	}

	public String getText() {
		return this.text.toString();
	}

	public String build() {
		return this.toStringAndRelease();
	}

	public String finish() {
		return this.toStringAndRelease();
	}

	public String toText() {
		return this.text.toString();
	}

	public String toStringAndRecycle() {
		return this.toStringAndRelease();
	}

	public String toStringAndRelease() {
		// The text is copied out before release, so the returned string stays valid even if the
		// pool clears or reuses the buffer.
		String s = this.text.toString();
		this.release();
		return s;
	}

	public void release() {
		TextPool.release(this);
	}

	public void recycle() {
		this.release();
	}
}
