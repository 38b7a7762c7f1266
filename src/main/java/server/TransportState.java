package server;

/**
 * One state of the server connection: the status asked for, away, online/connecting/offline, the
 * reason, and the seconds until the next reconnect. StateChangeEvent carries the old and new one.
 */
public class TransportState extends AbstractValue {
    public final PresenceStatus status;
    public final boolean away;
    public final PresenceState presence;
    public final LoginFailureReason reason;
    public final int retries;
    public final Value label;

    public TransportState(PresenceStatus status, boolean away, PresenceState presence, LoginFailureReason reason, int retries) {
        this.status = status;
        this.away = away;
        this.presence = presence;
        this.reason = reason;
        this.retries = retries;
        this.label = presence;
    }

    public boolean sameState(TransportState other) {
        return other != null && status == other.status && away == other.away && presence == other.presence
                && reason == other.reason && retries == other.retries;
    }

    public String asString() {
        return presence + " " + status + (away ? " away" : "") + " (" + reason + (retries > 0 ? ", retry in " + retries + " s)" : ")");
    }
}
