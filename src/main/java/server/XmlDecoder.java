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
	 * @param h - the handler
	 * @param schema
	 */
	public XmlDecoder(final XmlVisitor h, final Namespace schema) {
		backend = new ElementStreamBuilder(h, schema);
	}

	public XmlDecoder(final DecoderBackend backend) {
		this.backend = backend;
	}

	/** The dec. */
	private CharsetDecoder dec;

	/** The current stream parser. */
	StreamParser st = new XmlPrologDecoder(this);

	/**
	 * Reset.
	 */
	public void reset() {
		// The old parser is freed before a new one replaces it.
		free();
		st = StreamParser.createParser(XmlHeaderType.XmlProlog, this);
		backend.reset();
		pdText = null;
		// This flag tells decode that a reset happened during the parse, so decode drops the state
		// that parse returns.
		pd = true;
	}

	/** The pending text. */
	private CharSequence pdText;

	/** Set when a reset happened while decoding. */
	private boolean pd;

	public void decode(final ByteBuffer bb) throws CharacterCodingException {
		pd = false;
		// The parser may queue more pending text on each pass, so the loop runs until none is left
		// before new bytes are parsed.
		while (pdText != null) {
			final CharSequence pp = pdText;
			pdText = null;
			encode(st.parseText(pp, this));
		}
		final XmlHeaderType t = st.parse(bb, this);
		if (!pd) {
			encode(t);
		}
		// Text left by a parse that took the last bytes is parsed now, not when more bytes come.
		if (pdText != null && !bb.hasRemaining()) {
			decode(bb);
		}
	}

	public void encode(final XmlHeaderType msg) {
		// A new parser is built only when the state changes. Going back to XmlProlog also resets
		// the backend and clears pending text.
		if (!msg.equals(st.getState())) {
			if (XmlHeaderType.XmlProlog.equals(msg)) {
				reset();
			}
			free();
			st = StreamParser.createParser(msg, this);
		}
	}

	public void free() {
		if (st != null) {
			st.free();
		}
	}

	public Charset getCharset() {
		return charset;
	}

	public void feedString(final String sb) {
		backend.feed(sb);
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
		dec = charset.newDecoder();
		this.charset = charset;
	}

	public CharsetDecoder getDecoder() {
		return dec;
	}

	public void setDecoder(final CharsetDecoder dec) {
		this.dec = dec;
		charset = dec.charset();
	}

	public void setPendingText(final CharSequence pdText2) {
		pdText = pdText2;
	}

	public void feedInput(final Appender sbInput) {
		backend.feedInput(sbInput);
	}

	public XmlHeaderType parse(final boolean report, final boolean ptext, final String text,
			final HashMap ignoreNamespaces) {
		try {
			return backend.parse(report, ptext, text, ignoreNamespaces);
		} finally {
			// The caller's map is emptied after every parse, even when parse throws.
			ignoreNamespaces.clear();
		}
	}

}
