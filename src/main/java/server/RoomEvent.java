package server;

import java.io.IOException;

/**
 * Event about one conference room: the room's number and the user who opened it.
 */
public abstract class RoomEvent extends HtEvent {
    public Address originator;
    private ConferenceRoomNumber roomNumber;

    public ConferenceRoomNumber getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(ConferenceRoomNumber roomNumber) {
        this.roomNumber = roomNumber;
    }

    public ConferenceRoomNumber getConferenceRoomNumber() {
        return getRoomNumber();
    }

    @Override
    protected void readBody(Envelope e) throws IOException {
        readFields(e);
    }

    /** Reads the room number and the originator. */
    protected void readFields(Envelope e) {
        this.originator = e.stanza.getAddress("originator");
        this.roomNumber = e.stanza.getConferenceRoomNumber("conferenceRoomNumber");
    }

    @Override
    protected void writeProperties(XmlWriter w) throws IOException {
        writeFields(w);
    }

    protected void writeFields(XmlWriter w) {
        writeBaseFields(w);
        w.setAttribute("conferenceRoomNumber", getRoomNumber());
        w.closeEmptyTag();
    }

    /** Opens the element with the addressing and the originator. */
    protected void writeBaseFields(XmlWriter w) {
        writeAddressing(w);
        w.setAttribute("originator", this.originator);
    }

    protected final void writeStartTag(XmlWriter w) {
        writeAddressing(w);
    }

    protected final void writeEndTag(XmlWriter w) {
        writeTail(w);
    }
}
