/*
 * A timed event that carries a Hud alongside its source and reports the shared NAME constant as
 * its message type.
 */
package server;

public class HudUpdateEvent extends TimedEvent {
	public static final MessageName NAME = MessageName.of("HUDUpdateIdentityEvent");

	public final Hud hud;

	public HudUpdateEvent(Object source, Hud hud) {
		super(source);
		this.hud = hud;
	}

	@Override
	public MessageName getType() {
		return NAME;
	}

}
