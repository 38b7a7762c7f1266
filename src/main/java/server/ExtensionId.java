/*
 * Identifier of an extension that wraps another value under its own variant kind. Equality and
 * hashing follow the wrapped value, and the identifier is written as a UTF string. Factory methods
 * build identifiers from strings or other values and map empty text to the shared NONE instance.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Extension identifier.
 */
public class ExtensionId extends IdentityKey {
	
	public final static VariantType KIND
			= new UtfValueReader( 143 );

	public final static ExtensionId OTHERS
		= new ExtensionId( Value.internString( "X.X.X.X.X.123456780.others" ) ); //$NON-NLS-1$

	public final static ExtensionId NOT_AUTHORIZED
		= new ExtensionId( Value.internString( "X.X.X.X.X.123456780.notAuthorized" ) ); //$NON-NLS-1$

	public final static ExtensionId NONE = new AlwaysTrueOption();

	/**
	 * A value already of this kind is returned through getSelf; any other value is wrapped around
	 * its string form, so a number becomes an identifier of its text.
	 */
	public static ExtensionId wrap( Value value ) {
		assert value != null;
		if( value.getType() == KIND ) {
			return (ExtensionId)value.getSelf(); }
		else {
			// Try to carry over string values
			return new ExtensionId( value.getSelf().toStringValue() ); }}

	private final Value value;

	private ExtensionId( Value value ) {
		this.value = value;	}

	ExtensionId() {
		this.value = Value.EMPTY;	}
	
	@Override
	public boolean sameValue( Value v2 ) {
		assert v2 != null;
		// Only another identifier can match; a value of any other kind gives false even when its
		// text is the same.
		if( v2.getType() == KIND ) {
			ExtensionId e2 = (ExtensionId)v2;
			return value.sameValue( e2.value ); }
		else {
			return false; }}

	@Override
	public VariantType getType() {
		return KIND;	}

	@Override
	public int hashCode() {
		return value.hashCode();	}

	@Override
	public String asString() {
		return value.asString();	}

	@Override
	protected void writeBody( DataOutput out )
			throws IOException {
		assert out != null;
		out.writeUTF( asString() );	}

	@Override
	public Value toEmptyFlag() {
		// Reports emptiness as a value: TRUE when isUndefined holds, otherwise FALSE.
		return isUndefined() ? Value.TRUE : Value.FALSE;	}

	@Override
	public boolean isSerializable() {
		return true;	}

	/**
	 * Empty text gives the shared NONE instance instead of a new identifier.
	 */
	public static ExtensionId fromString( String string ) {
		if( Strings.isEmpty( string ) ) {
			return NONE; }
		else {
			return new ExtensionId( Value.fromString( string ) ); }}

	/**
	 * Goes through the text form, so values with empty text also map to NONE.
	 */
	public static ExtensionId fromValue( Value value ) {
		return fromString( value.asString() );	}

	
}
