package server;

/**
 * The Class KeylessObject is object with hashCode disabled
 */
public class KeylessObject {

	/**
	 * Final, so subclasses cannot turn hashing back on. With assertions off, every instance hashes
	 * to 1.
	 */
	public final int hashCode() {
		assert false : "you try to use keyless object as colleciton key. class "
				+ getClass().getName();
		return 1;
	}

}
