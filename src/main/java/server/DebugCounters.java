/*
 * Keeps named long counters in one static sorted map, creating each at zero on first use. dump
 * lists them as name=value lines in name order.
 */
package server;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class DebugCounters extends BaseUtils {

	private static Map counters = new TreeMap();
	
	public static long get( String name ) {
		return counterFor( name ).get();	}

	/**
	 * Looks up or creates the counter, so even get and set on an unknown name register it with a
	 * starting value of 0.
	 */
	private static AtomicLong counterFor( String name ) {
		AtomicLong result = (AtomicLong)counters.get( name );
		if( result == null ) {
			result = new AtomicLong(0);
			counters.put( name, result );	}
		return result;	}

	/**
	 * Returns true in every case, so a call can be used where a boolean expression is needed.
	 */
	public static boolean add( String name, long delta ) {
		counterFor( name ).addAndGet( delta );
		return true;	}

	/**
	 * Counts under the class's fully qualified name.
	 */
	public static boolean addForClass( Class c, long delta ) {
		return add( c.getName(), delta );	}

	public static void set( String name, long value ) {
		counterFor( name ).set( value );	}

	public static String dump() {
		Appender out = TextPool.obtain( "DebugCounters.dump:\n" );
		Iterator i = counters.keySet().iterator();
		while( i.hasNext() ) {
			String name = (String)i.next();
			out.appendText( name ).append( '=' ).appendLong( ((AtomicLong)counters.get(name)).get() ).append( '\n' );	}
		// The pooled appender is released as its text is returned.
		return out.toStringAndRelease();	}

	public static void clear() {
		counters.clear();	}	
	
}
