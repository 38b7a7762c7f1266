/*
 * Serializer at version 0, shared through INSTANCE. create and describe assert false; with
 * assertions off they return null and "Local".
 */
package server;

public class LocalRoomType extends PairSerializer {

	public static final LocalRoomType INSTANCE = new LocalRoomType();
	
	public LocalRoomType() {
		super();
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public AbstractMessageBase create() {
		assert false;
		return null;
	}

	@Override
	public String describe() {
		assert false;
		return "Local";
	}
}
