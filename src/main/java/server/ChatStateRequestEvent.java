package server;

public class ChatStateRequestEvent extends TimedEvent {

	public static final MessageName TYPE = MessageName.of("JBRequestActionChatState");

	public ChatState chatState;

	public JabberId peer;

	/**
	 * chatState and peer are public and are set after construction.
	 */
	public ChatStateRequestEvent( Object source ) {
		super( source );
	}

	@Override
	public MessageName getType() {
		return TYPE;	}

}
