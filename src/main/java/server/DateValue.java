/*
 * Wraps a java.util.Date as a value of its own kind, converting to numbers through epoch
 * milliseconds and to text through Date.toString. The epoch itself, time 0, reads as false and
 * every other date as true.
 */
package server;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Value wrapping a date.
 */
public class DateValue extends Value {

	public final static VariantType KIND
		= new VariantType( 157 );

	public final static SimpleDateFormat FORMAT = new SimpleDateFormat();

	public  Date date;

	public DateValue( long value ) {
		date = new Date( value );
	}

	public DateValue() {
		date = new Date();
	}

	public DateValue( String value ) {
		// Parsing with a ParsePosition returns null instead of throwing when the text does not fit
		// the default pattern, which the assertion then catches.
		date = FORMAT.parse( value, new ParsePosition(0) );
		assert date != null : "the string format of date is invalid"; //$NON-NLS-1$
	}

	@Override
	public VariantType getType() {
		return KIND;	}

	@Override
	public int hashCode() {
		return date.hashCode();	}

	@Override
	public boolean isTruthy() {
		return date.compareTo( new Date(0) ) != 0;	}

	@Override
	public boolean isFinite() {
		return false;	}

	@Override
	public boolean asBoolean() {
		return date.compareTo( new Date(0) ) != 0;	}

	@Override
	public double asDouble() {
		return date.getTime();	}

	@Override
	public int asInt() {
		// Keeps only the low 32 bits of the millisecond count, so dates far from the epoch do not
		// keep their value here.
		return (int)date.getTime();	}

	@Override
	public long asLong() {
		return  date.getTime();	}

	@Override
	public Object asJava() {
		return  date;	}

	@Override
	public String asString() {
		assert date != null;
		return  date != null ? date.toString() : "";  //$NON-NLS-1$
	}

	/**
	 * The other value is read through asLong as epoch milliseconds; for example, a value whose
	 * asLong is 0 compares equal only to the epoch date.
	 */
	public int compareValue( Value other ) {
		assert other != null;
		return date.compareTo( new Date( other.asLong() ) ); }

	@Override
	public int compareTo( Object o ) {
		return compareValue( (Value)o );	}


	
}
