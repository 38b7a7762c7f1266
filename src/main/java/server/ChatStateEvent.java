/*
 * Event reporting a chat state by name, which must be non-null, with an optional associated value.
 */
package server;

public class ChatStateEvent extends ObjectEntry {

	public static final MessageName TYPE = MessageName.of("JBEventChatState");

	public final String chatState;
	public final Value stateValue;

	public ChatStateEvent( Object source, String chatState, Value stateValue ) {
		super( source );
		assert chatState != null;
		this.chatState = chatState;
		this.stateValue = stateValue;	}

	@Override
	public MessageName getType() {
		return TYPE;	}

}
