/*
 * A version-0 serializer whose create and describe assert false, so with assertions off create
 * yields null.
 */
package server;

public class PersonalMode extends PairSerializer {
	public PersonalEvent create() {
		assert false;

		return null;
	}

	public int getVersion() {
		return 0;
	}

	public String describe() {
		assert false;

		return "Personal";
	}

	public static final PersonalMode INSTANCE = new PersonalMode();
}
