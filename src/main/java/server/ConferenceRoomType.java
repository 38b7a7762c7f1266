/*
 * Singleton serializer at version 0 that creates ConferenceRoomElement instances and reports the
 * type name ConferenceRoomDead.
 */
package server;

public class ConferenceRoomType extends AbstractConferenceRoomSerializer {

	public static final ConferenceRoomType INSTANCE = new ConferenceRoomType();

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public ConferenceRoomElement newInstance() {
		return new ConferenceRoomElement();
	}

	@Override
	public String getTypeName(){
		return "ConferenceRoomDead";
	}

}
