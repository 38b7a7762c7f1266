/*
 * Timed event that requests identity for an extension, keeping the extension text exactly as
 * given.
 */
package server;

public class IdentityRequestEvent extends TimedEvent {
	public static final MessageName TYPE = MessageName.of("HUDIdentityRequest");

	public final String extension;

	public IdentityRequestEvent( Object source, String extension ) {
		super( source );
		this.extension = extension;	}

	@Override
	public MessageName getType() {
		return TYPE;	}

}
