/*
 * A timed event that carries one HtEvent for an owner and always reports the shared message name
 * HUDHTEvent as its type.
 */
package server;

public class HudHtEvent extends TimedEvent {
    public HudHtEvent(final Object owner, final HtEvent event) {
        super(owner);

        this.event = event;
    }

    public MessageName getType() {
        return EVENT_TYPE;
    }

    public HtEvent event;
    public static final MessageName EVENT_TYPE = MessageName.of("HUDHTEvent");
}
