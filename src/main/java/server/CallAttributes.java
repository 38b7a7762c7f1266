/*
 * String constants for call states and attribute keys, with predicates that test a state against
 * the first two; a null state matches neither.
 */
package server;

public class CallAttributes {
	public static final String ABANDONED = "abandoned";
	public static final String LONG_WAITING = "longWaiting";
	public static final String SPEC_TYPE = "specType";
	
	public static final boolean isAbandoned(String state){
		return ABANDONED.equals(state);
	}
	
	public static final boolean isLongWaiting(String state){
		return LONG_WAITING.equals(state);
	}
}
