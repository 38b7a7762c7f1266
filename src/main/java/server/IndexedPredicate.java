package server;

/**
 * Test applied to a key together with two int positions, its index and its occurrence.
 */
public interface IndexedPredicate {

	boolean test( int index, int occurrence, Object key );
	
}
