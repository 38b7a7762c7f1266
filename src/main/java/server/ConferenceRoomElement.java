/*
 * Writes a conference-room event as one element whose only attribute is conferenceRoomNumber, with
 * no child content.
 */
package server;

public class ConferenceRoomElement extends RoomEvent {

	@Override
	public ConferenceRoomType getSerializer() {
		return ConferenceRoomType.INSTANCE;
	}

	@Override
	protected void writeProperties(XmlWriter xml) {
		writeStartTag(xml);
		xml.setAttribute("conferenceRoomNumber", getConferenceRoomNumber());
		xml.closeStartTag();
		writeEndTag(xml);
	}
}
