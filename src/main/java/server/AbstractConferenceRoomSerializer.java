/*
 * Serializes the room-number part of RoomEvent objects on top of RoomSerializer. writeRoom and
 * readRoom handle the superclass fields first and the room number last, so both must keep that
 * order. equalsRoom adds a null-safe room-number check after the superclass comparison. createRoom
 * and getName assert false, so only subtype serializers build or name instances.
 */
package server;

import java.io.IOException;

public class AbstractConferenceRoomSerializer extends RoomSerializer<RoomEvent> {

	public static final AbstractConferenceRoomSerializer INSTANCE = new AbstractConferenceRoomSerializer();
	
	public AbstractConferenceRoomSerializer() {
		super();
	}

	@Override
	protected boolean equalsRoom(RoomEvent o1, Object o2, boolean ignoreDate) {
		if (o1 == o2) {
			return true;
		}
		if ((o1 == null) || (o2 == null)) {
			return false;
		}
        if( !super.equalsRoom( o1, o2, ignoreDate ) ) {
            return false;
        }
        final RoomEvent other = (RoomEvent) o2;
        // Two null room numbers count as equal, while a null against a non-null one does not.
        if (o1.getRoomNumber() == null) {
            if (other.getRoomNumber() != null) {
                return false;
            }
        } else if (!o1.getRoomNumber().equals(other.getRoomNumber())) {
            return false;
        }
        return true;
	}

	@Override
	public int getVersion() {
		return 0;
	}

    @Override
    public void readRoom(RoomEvent o, ObjectDataReader in, int version) throws IOException {
        super.readRoom( o, in, version );
        o.setRoomNumber( in.readRoomNumber() );
    }

    @Override
	public ConferenceRoom createRoom() {
		// Reaching this fails when assertions are enabled. With assertions off it returns null.
		assert false;
		return null;
	}

	@Override
	public void writeRoom(RoomEvent o, ObjectDataWriter out)
			throws IOException {
		super.writeRoom( o, out );
		out.writeNullableRoomNumber( o.getRoomNumber() );
	}

	@Override
	public String getName() {
		// Reaching this fails when assertions are enabled. With assertions off the fixed name is
		// returned.
		assert false;
		return "AbstractConferenceRoom";
	}

}
