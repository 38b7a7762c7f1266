/*
 * Event carrying one chat room message with its room name, sender, body and optional attachment,
 * tagged with a fixed type name.
 */
package server;

public class ChatRoomMessageEvent extends ObjectEntry {

	public static final MessageName TYPE = MessageName.of("JBEventChatRoomMessage");

	public final String roomName, body;
	public final String attachment;

	public final JabberId sender;

	/**
	 * Assertions require a non-blank room name and body and a sender that passes
	 * Checks.allPresent; the attachment is not checked and may be null.
	 */
	public ChatRoomMessageEvent(Object source, String roomName,
			JabberId sender, String body, String attachment) {
		super( source );
		assert !Strings.isBlank( roomName );
		assert Checks.allPresent(new Value[]{ sender });
		assert !Strings.isBlank( body );
		this.roomName = roomName;
		this.sender = sender;
		this.body = body;
		this.attachment = attachment;
	}


	@Override
	public MessageName getType() {
		return TYPE;	}

}
