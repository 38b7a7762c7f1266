/*
 * A timed message named JBRequestConnection that carries a connection map, a presence session and
 * a message text, all left null until callers set them.
 */
package server;

public final class RequestConnectionEvent extends TimedEvent {
	public RequestConnectionEvent(Object source) {
		super(source);
	}

	public MessageName getType() {
		return NAME;
	}

	public static final MessageName NAME = MessageName.of("JBRequestConnection");
	public ResourceMap connection;
	public PresenceStatus session;
	public String message;
}
