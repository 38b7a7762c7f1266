/*
 * A timed event that carries the Identity passed with its source and reports the shared NAME
 * constant as its message type.
 */
package server;

public class FailedUpdateIdentityEvent extends TimedEvent {
	public static final MessageName NAME = MessageName.of("FailedUpdateIdentityEvent");

	public final Identity identity;

	public FailedUpdateIdentityEvent(Object source, Identity identity) {
		super(source);
		this.identity = identity;
	}

	@Override
	public MessageName getType() {
		return NAME;
	}

}
