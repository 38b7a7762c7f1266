/*
 * Feeds XmlDecoder byte slices of a test stream and checks, through a Recorder visitor, the stream
 * header, each stanza with its decoded text and attributes, and the stream end. The static block
 * registers a provider for the test namespace whose envelopes answer XmlStream. The Recorder can
 * answer XmlProlog to the first stanza, which makes the decoder expect a new prolog and encoding.
 * The detector test drives XmlEncodingDetector on its own, one byte at a time.
 */
package server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * XmlDecoder finds the encoding in the prolog, then builds each stanza of the stream, whatever
 * the size of the pieces the bytes come in.
 */
class XmlDecoderTest {

	/**
	 * Default namespace of the stanzas in STREAM.
	 */
	static final String NS = "urn:test:decoder";

	static {
		// Created only for the effect of its constructor; the reference is never stored.
		new ProviderRegistry(new TypedName(NS, null)) {
			public Envelope createHandler(Element element) {
				return new Envelope(element) {
					public XmlHeaderType process(Visitor receiver) {
						return XmlHeaderType.XmlStream;
					}
				};
			}
		};
	}

	static class Recorder implements XmlVisitor {
		final List<Element> headers = new ArrayList<Element>();
		final List<Element> stanzas = new ArrayList<Element>();
		/**
		 * Counts onStreamEnd calls; every test expects at most one.
		 */
		int ends;
		boolean restartOnFirst;

		public void onText(String text) {
		}

		public void onStreamStart(Element element) {
			headers.add(element);
		}

		public void onStreamEnd() {
			ends++;
		}

		public XmlHeaderType onStanza(Envelope config) {
			stanzas.add(config.stanza);
			// With restartOnFirst set, only the first stanza answers XmlProlog; every other
			// stanza, and every stanza when the flag is false, continues the stream.
			return restartOnFirst && stanzas.size() == 1 ? XmlHeaderType.XmlProlog : XmlHeaderType.XmlStream;
		}
	}

	/**
	 * Slices bytes into pieces of piece bytes, with a shorter last piece, and calls decode until
	 * each slice is used up. For example, 10 bytes with piece 3 give slices of 3, 3, 3 and 1
	 * bytes. A decode call that consumes nothing would loop here forever.
	 */
	static void feed(XmlDecoder decoder, byte[] bytes, int piece) throws Exception {
		for (int i = 0; i < bytes.length; i += piece) {
			ByteBuffer bb = ByteBuffer.wrap(bytes, i, Math.min(piece, bytes.length - i));
			while (bb.hasRemaining()) {
				decoder.decode(bb);
			}
		}
	}

	/**
	 * Covers a prefixed stream root, a non-ASCII letter, entity and character references, CDATA, a
	 * comment between stanzas and a quote reference inside an attribute; each test appends the
	 * closing tag itself.
	 */
	static final String STREAM = "<stream:stream xmlns='" + NS + "' xmlns:stream='http://etherx.jabber.org/streams' id='s1'>"
			+ "<message to='a@b'><body>caf\u00e9 &amp; &#x263A; <![CDATA[<x>]]></body></message>"
			+ "<!-- note --><iq type=\"get\" id='q&quot;1'><query/></iq>";

	@Test
	void decodesEachStanzaWithTheDeclaredEncoding() throws Exception {
		for (String charset : new String[] {"UTF-8", "ISO-8859-1"}) {
			for (int piece : new int[] {1, 3, 1000}) {
				Recorder r = new Recorder();
				XmlDecoder decoder = new XmlDecoder(r, Namespace.DEFAULT);
				// ISO-8859-1 cannot encode the smiley, so it is sent as a character reference
				// there; both forms must decode to the same body text.
				String text = "<?xml version='1.0' encoding='" + charset + "'?>" + STREAM
						.replace("\u263A", charset.equals("UTF-8") ? "\u263A" : "&#x263A;") + "</stream:stream>";
				// Pieces of 1 and 3 bytes split the two-byte UTF-8 letter and the three-byte
				// smiley across slices.
				feed(decoder, text.getBytes(charset), piece);

				assertEquals(1, r.headers.size());
				Element header = r.headers.get(0);
				assertEquals(new TypedName("http://etherx.jabber.org/streams", "stream"), header.getTypedName());
				assertEquals("s1", header.getAttribute("id"));
				assertEquals(2, r.stanzas.size(), charset + " " + piece);
				Element message = r.stanzas.get(0);
				assertEquals(new TypedName(NS, "message"), message.getTypedName());
				assertEquals("a@b", message.getAttribute("to"));
				assertEquals("caf\u00e9 & \u263A <x>", message.findChild("body").getText());
				Element iq = r.stanzas.get(1);
				assertEquals("q\"1", iq.getAttribute("id"));
				assertNotNull(iq.findChild("query"));
				assertEquals(1, r.ends);
			}
		}
	}

	@Test
	void streamWithoutPrologIsUtf8AndRestartReadsANewProlog() throws Exception {
		Recorder r = new Recorder();
		r.restartOnFirst = true;
		XmlDecoder decoder = new XmlDecoder(r, Namespace.DEFAULT);
		String first = STREAM.substring(0, STREAM.indexOf("<!--"));
		// No prolog is sent, so these bytes must be read as UTF-8; the trailing iq follows the
		// first stanza in the same slice.
		feed(decoder, (first + " <iq/>").getBytes(StandardCharsets.UTF_8), 1000);
		// The first stanza asks for a new stream: what follows it in the same bytes is dropped.
		assertEquals(1, r.stanzas.size());
		assertEquals("caf\u00e9 & \u263A <x>", r.stanzas.get(0).findChild("body").getText());
		assertEquals(0, r.ends);

		// After the restart, the new prolog names no encoding but the bytes are UTF-16BE, so the
		// decoder must tell the encoding from the bytes; each 4-byte slice holds two UTF-16 units.
		byte[] utf16 = ("<?xml version='1.0'?>" + STREAM).getBytes(StandardCharsets.UTF_16BE);
		feed(decoder, utf16, 4);
		feed(decoder, "</stream:stream>".getBytes(StandardCharsets.UTF_16BE), 4);
		assertEquals(2, r.headers.size());
		// Three stanzas in all: one from the first stream and two from the second.
		assertEquals(3, r.stanzas.size());
		assertEquals("get", r.stanzas.get(2).getAttribute("type"));
		assertEquals(1, r.ends);
	}

	@Test
	void prologEndingInTheLastBytesReadStartsTheStream() throws Exception {
		Recorder r = new Recorder();
		XmlDecoder decoder = new XmlDecoder(r, Namespace.DEFAULT);
		// A single 4096-byte slice is larger than the whole stream, so the prolog ends within the
		// same bytes that carry everything after it.
		feed(decoder, ("<?xml version='1.0'?>" + STREAM).getBytes(StandardCharsets.UTF_16BE), 4096);
		assertEquals(1, r.headers.size());
		assertEquals(2, r.stanzas.size());
	}

	@Test
	void detectorDecodesTheBytesAfterTheHeader() throws Exception {
		// "<iq>" is no known start, so it is UTF-8; the BOM of UTF-16 gives that
		for (String charset : new String[] {"UTF-8", "UTF-16"}) {
			XmlEncodingDetector detector = new XmlEncodingDetector();
			StringBuilder chars = new StringBuilder();
			for (byte b : "<iq>caf\u00e9".getBytes(charset)) {
				// feedByte answers true once decoded characters are ready, and the inner loop
				// drains them before the next byte.
				for (boolean ready = detector.feedByte(b); ready && detector.hasRemaining();) {
					chars.append(detector.next());
				}
			}
			assertEquals("<iq>caf\u00e9", chars.toString(), charset);
		}
	}

	@Test
	void malformedBytesInTheStreamThrow() throws Exception {
		XmlDecoder decoder = new XmlDecoder(new Recorder(), Namespace.DEFAULT);
		feed(decoder, "<?xml version='1.0'?><stream:stream xmlns:stream='s'>".getBytes(StandardCharsets.UTF_8), 100);
		// 0xff never occurs in valid UTF-8, so decoding must throw rather than replace the byte.
		assertThrows(java.nio.charset.CharacterCodingException.class,
				() -> feed(decoder, new byte[] {'<', 'a', (byte) 0xff, '/', '>'}, 100));
	}
}
