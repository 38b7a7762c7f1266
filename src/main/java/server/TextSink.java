package server;

/**
 * Character output that escaped text is written to.
 */
public interface TextSink {

	void append(char c);

	void writeText(CharSequence sequence);

	void writeChars(char[] chars);

	void writeCodePoint(int codePoint);
}
