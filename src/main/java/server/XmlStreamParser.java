package server;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.HashMap;

/**
 * The StreamParser of the XmlStream phase: decodes the bytes with the charset the prolog found and
 * hands the text to the decoder's backend. The bytes of a char split across two buffers are kept
 * until the rest arrives.
 */
class XmlStreamParser extends StreamParser {

	private final HashMap attributes = new HashMap();
	private ByteBuffer rest;
	private boolean started;

	public XmlStreamParser( XmlDecoder top ) {
	}

	@Override
	public XmlHeaderType getState() {
		return XmlHeaderType.XmlStream; }

	@Override
	public XmlHeaderType parse( ByteBuffer buf, XmlDecoder top )
		throws CharacterCodingException {
		ByteBuffer in = buf;
		if( rest != null ) {
			in = ByteBuffer.allocate( rest.remaining() + buf.remaining() );
			in.put( rest ).put( buf ).flip();
			rest = null; }
		CharsetDecoder decoder = top.getDecoder();
		if( !started ) {
			// The prolog decoded whole buffers, which leaves the decoder flushed.
			decoder.reset();
			started = true; }
		CharBuffer out = CharBuffer.allocate( (int) (in.remaining() * decoder.maxCharsPerByte()) + 1 );
		CoderResult result = decoder.decode( in, out, false );
		if( result.isError() ) {
			result.throwException(); }
		if( in.hasRemaining() ) {
			rest = ByteBuffer.allocate( in.remaining() );
			rest.put( in ).flip(); }
		buf.position( buf.limit() );
		out.flip();
		return top.parse( true, true, out.toString(), attributes ); }

	/** Text left over from the prolog is parsed before any new bytes. */
	@Override
	public XmlHeaderType parseText( CharSequence seq, XmlDecoder top ) {
		return top.parse( true, true, seq.toString(), attributes ); }

	@Override
	public void free() {
		rest = null; }
}
