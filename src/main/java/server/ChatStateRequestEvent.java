package server;

public class ChatStateRequestEvent extends Message {

	public static final EventName TYPE = EventName.of("JBRequestActionChatState");

	public ChatState chatState;

	public JabberId action;

	/**
	 * chatState and action are public and are set after construction.
	 */
	public ChatStateRequestEvent( Object source ) {
		super( source );
	}

	@Override
	public EventName getType() {
		return TYPE;	}

}
