/*
 * Timed event signalling that server settings failed, carrying only its source and a fixed type.
 */
package server;

public class ServerSettingsFailedEvent extends TimedEvent {

	public static final MessageName TYPE = MessageName.of("server-settings-failed_incorrect-credentials");

	public ServerSettingsFailedEvent( Object source ) {
		super( source );	}

	@Override
	public MessageName getType() {
		return TYPE;	}

}
