package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

class XmlPrologDecoder extends StreamParser {

	XmlEncodingDetector detector = new XmlEncodingDetector();
	private Appender prologBuilder;
	private CharsetDecoder decoder;

	public XmlPrologDecoder( XmlDecoder top ) {
	}

	@Override
	public XmlHeaderType getState() {
		return XmlHeaderType.XmlProlog;	}

	/**
	 * The first phase feeds bytes to the encoding detector. Once detector is dropped, later
	 * calls scan the decoded prolog.
	 */
	@Override
	public XmlHeaderType parse( ByteBuffer buf, XmlDecoder top )
		throws CharacterCodingException {
		if( detector != null ) {
			return scanXmlStart( buf, top ); }
			
		return scanProlog( buf, top ); }

	private XmlHeaderType scanProlog( ByteBuffer buf, XmlDecoder top )
		throws CharacterCodingException {
		while( buf.hasRemaining() || prologBuilder.indexOf( "?>" ) > 0 ) { //$NON-NLS-1$
			// Text held over from detection is checked before more bytes are decoded, and the
			// decoded text once more after the last bytes. Since i > 0 is required, a "?>" at
			// position 0 is not taken as the end.
			int i = prologBuilder.indexOf( "?>" ); //$NON-NLS-1$
			if( i > 0 ) {
				// Anything after "?>" is handed on as pending text so it is not lost to the stream
				// parser.
				if( i+2 != prologBuilder.length() ) {
					top.setPendingText( prologBuilder.subSequence( i+2, prologBuilder.length() ) ); }
				return XmlHeaderType.XmlStream; }
			// The decoder consumes all remaining bytes of buf in one call.
			prologBuilder.appendText( decoder.decode( buf ).toString() ); }
		return XmlHeaderType.XmlProlog;	}

	private XmlHeaderType scanXmlStart( ByteBuffer buf, XmlDecoder top ) {
		while( buf.hasRemaining() ) {
			if( detector.feedByte( buf.get() ) ) {
				prologBuilder = TextPool.obtain( detector.getChars() );

				// A start of "<str" means there is no prolog: UTF-8 is assumed and the text goes
				// straight to the stream parser.
				if( prologBuilder.length() == 4
					&& prologBuilder.toString().equals( "<str" ) ) { //$NON-NLS-1$
					decoder = Charset.forName( "UTF-8" /* not localized */ ).newDecoder(); //$NON-NLS-1$
					top.setDecoder( decoder ); top.setPendingText( prologBuilder.toString() );
					return XmlHeaderType.XmlStream; }
				else {
					decoder = detector.getDecoder();
					top.setDecoder( decoder );
					// Clearing detector switches later parse calls to scanProlog.
					detector = null;
					return XmlHeaderType.XmlProlog; }}}
		return XmlHeaderType.XmlProlog;	}

	@Override
	public void free() {
		if( prologBuilder != null ) {
			prologBuilder.release(); }	}
}
