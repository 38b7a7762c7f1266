/*
 * A timed event with no payload beyond its source, reporting the server-settings-cancel message
 * name as its type.
 */
package server;

public class ServerSettingsCancelEvent extends TimedEvent {
	public static final MessageName NAME = MessageName.of("server-settings-cancel");

	public ServerSettingsCancelEvent(Object source) {
		super(source);
	}

	@Override
	public MessageName getType() {
		return NAME;
	}

}
