/*
 * Timed event asking to turn automatic away status on or off; getType always returns the fixed
 * JBRequestSetAutoAwayStatus message name.
 */
package server;

public final class AutoAwayStatusRequest extends TimedEvent {

    public static final MessageName TYPE = MessageName.of("JBRequestSetAutoAwayStatus");
    public final boolean away;

    public AutoAwayStatusRequest(final Object source, boolean away) {
        super(source);
        this.away = away;
    }

    public MessageName getType() {
        return TYPE;
    }

}
