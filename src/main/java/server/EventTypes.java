package server;

/**
 * The kinds of events that DuplicateFilter remembers: each kind matches the events of its class.
 */
final class EventTypes {
    static final EventTypes TRACKED = new EventTypes(TrackedEvent.class);
    static final EventTypes PHONE = new EventTypes(PhoneElement.class);
    static final EventTypes PEER = new EventTypes(PeerEvent.class);
    static final EventTypes PAIR = new EventTypes(PairValue.class);

    private final Class type;

    private EventTypes(Class type) {
        this.type = type;
    }

    boolean matches(HtEvent event) {
        return type.isInstance(event);
    }
}
