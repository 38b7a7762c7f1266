/*
 * Timed event requesting the vCard of a Jabber id, carrying a timestamp supplied by the caller;
 * getType returns the fixed JBRequestVCard name.
 */
package server;

public class VCardRequest extends TimedEvent {

    public final static MessageName TYPE = MessageName.of("JBRequestVCard");

    public final JabberId jid;
    public final long timestamp;

    public VCardRequest(final Object source, JabberId jid, long timestamp) {
        super(source);
        this.jid = jid;
        this.timestamp = timestamp;
    }

    public MessageName getType() {
        return TYPE;
    }
}
