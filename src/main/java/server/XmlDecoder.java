/*
 * Decodes XML from byte buffers through a current StreamParser, starting with a prolog parser, and
 * swaps that parser as parsing reports new header states. The parser calls back into this decoder
 * to set the charset, leave pending text, and pass text, input and element parsing on to the
 * DecoderBackend. decode first drains pending text and then parses the buffer. setState replaces
 * the parser only when the state changes, and it resets everything when the prolog state returns.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.security.Key;
import java.util.HashMap;

/**
 * The Class XmlDecoder.
 */
public class XmlDecoder implements BufferCodec {

	private Charset charset;

	/**
	 * The backend.
	 */
	private final DecoderBackend backend;

	/**
	 * The key.
	 */
	private Key key;
	private boolean closed;

	/**
	 * Constructor.
	 *
	 * @param visitor - the handler
	 * @param schema
	 */
	public XmlDecoder(final XmlVisitor visitor, final Namespace schema) {
		backend = new ElementStreamBuilder(visitor, schema);
	}

	public XmlDecoder(final DecoderBackend backend) {
		this.backend = backend;
	}

	/** The decoder. */
	private CharsetDecoder decoder;

	/** The current stream parser. */
	StreamParser parser = new XmlPrologDecoder(this);

	/**
	 * Reset.
	 */
	public void reset() {
		free();
		parser = StreamParser.createParser(XmlHeaderType.XmlProlog, this);
		backend.reset();
		pendingText = null;
		// Tells an enclosing decode not to apply the state from a parse that this reset
		// interrupted.
		resetWhileDecoding = true;
	}

	/** The pending text. */
	private CharSequence pendingText;

	/** Set when a reset happened while decoding. */
	private boolean resetWhileDecoding;

	public void decode(final ByteBuffer buffer) throws CharacterCodingException {
		resetWhileDecoding = false;
		// Loops because parsing pending text may leave new pending text.
		while (pendingText != null) {
			final CharSequence text = pendingText;
			pendingText = null;
			setState(parser.parseText(text, this));
		}
		final XmlHeaderType state = parser.parse(buffer, this);
		// A reset during parse has already installed a fresh prolog parser, so the returned state
		// is dropped.
		if (!resetWhileDecoding) {
			setState(state);
		}
		// Text left by a parse that took the last bytes is parsed now, not when more bytes come.
		if (pendingText != null && !buffer.hasRemaining()) {
			decode(buffer);
		}
	}

	public void setState(final XmlHeaderType state) {
		if (!state.equals(parser.getState())) {
			if (XmlHeaderType.XmlProlog.equals(state)) {
				reset();
			}
			free();
			parser = StreamParser.createParser(state, this);
		}
	}

	public void free() {
		if (parser != null) {
			parser.free();
		}
	}

	public Charset getCharset() {
		return charset;
	}

	public void feedString(final String text) {
		backend.feed(text);
	}

	public void setKey(final Key key) {
		this.key = key;
	}

	public void finish() {
		backend.finish();
	}

	public void markClosed() {
		closed = true;
	}

	public void setCharset(final Charset charset) {
		decoder = charset.newDecoder();
		this.charset = charset;
	}

	public CharsetDecoder getDecoder() {
		return decoder;
	}

	public void setDecoder(final CharsetDecoder decoder) {
		this.decoder = decoder;
		charset = decoder.charset();
	}

	public void setPendingText(final CharSequence text) {
		pendingText = text;
	}

	public void feedInput(final Appender text) {
		backend.feedInput(text);
	}

	public XmlHeaderType parse(final boolean report, final boolean reportText, final String text,
			final HashMap attributes) {
		try {
			return backend.parse(report, reportText, text, attributes);
		} finally {
			// Cleared in finally, so the caller's map is empty after every call, even when the
			// backend throws.
			attributes.clear();
		}
	}

}
