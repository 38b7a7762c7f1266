/*
 * Serializer for disconnect messages that carry one custom text. Writing puts the base fields
 * first and the text after them, and reading takes them back in that order. The HtEvent overrides
 * cast to DisconnectCustomMessage and forward to the typed methods, and create supplies an empty
 * message for readFields to fill.
 */
package server;

import java.io.IOException;

public class DisconnectCustomCodec extends PairSerializer {

	public static final DisconnectCustomCodec INSTANCE = new DisconnectCustomCodec();

	public void readMessage( DisconnectCustomMessage m, ObjectDataReader r
						   , int version )
		throws IOException {
		// super is needed here because the overridden readFields forwards back to this method, so
		// calling it would recurse.
		super.readFields( m, r, version );
		m.message = r.readUTF();	}

	public void writeMessage( DisconnectCustomMessage m, ObjectDataWriter out )
		throws IOException {
		super.writeFields( m, out );
		out.writeUTF( m.message );	}

	/**
	 * The same reference, including two nulls, is equal and a single null is not. Otherwise the
	 * base fields must match first, then the texts under Strings.equals.
	 */
	protected boolean equalMessages
		( DisconnectCustomMessage m1, Object m2, boolean exact ) {
		if( m1 == m2 ) {
			return true; }
		if( m1 == null
			|| m2 == null ) {
			return false; }
		if( !super.equalsFields
			( m1, m2, exact ) ) {
			return false; }
		DisconnectCustomMessage m = (DisconnectCustomMessage)m2;
		if( !Strings.equals
			( m1.message, m.message ) ) {
			return false; }
		return true;	}

	@Override
	public int getVersion() {
		return 0;	}

	public DisconnectCustomMessage newMessage() {
		return new DisconnectCustomMessage();	}
	
	@Override
	public String describe() {
		return "DisconnectCustom"; }

	@Override
	public HtEvent create() {
		// Gives a fresh empty message that readFields then fills.
		return newMessage();	}

	@Override
	protected boolean equalsFields( HtEvent m1, Object m2, boolean exact ) {
		return equalMessages( (DisconnectCustomMessage)m1, m2, exact );	}

	@Override
	public void writeFields( HtEvent m, ObjectDataWriter out ) throws IOException {
		writeMessage( (DisconnectCustomMessage)m, out );	}

	@Override
	public void readFields( HtEvent m, ObjectDataReader r, int v ) throws IOException {
		readMessage( (DisconnectCustomMessage)m, r, v );	}

}
