/*
 * Singleton fixed-length codec under ID 3 that stores a value as an 8-byte Java long in a record
 * buffer.
 */
package server;

class LongValueType extends ValueCodec {

	public static final LongValueType INSTANCE = new LongValueType();

	private LongValueType() {
	}

	@Override
	public int getLength() {
		return 8; // Java long
	}

	@Override
	public int getID() {
		return 3;
	}

	@Override
	public boolean isVariableLength() {
		return false;
	}

	@Override
	public Value read( RecordBuffer b,
			FileStore store ) {
		assert b != null;
		return Value.fromLong( b.getLong() );
	}

	@Override
	public void write( int len, int align,
			RecordBuffer b, Value v, FileStore store) {
		assert b != null;
		assert v != null;
		// Values are stored through asLong, so a non-long value is converted before it is written.
		b.putLong( v.asLong() );
	}

}
