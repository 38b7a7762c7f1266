package server;

/**
 * The events the server sends to the client, one empty event of each kind: a dispatcher gets a
 * channel entry for each (register), handlers are added with them as keys, and a received element
 * becomes the event whose name it has (create).
 */
public final class EventRegistry {
    public static final HtEvent SESSION_OPENED = new LoginResponse();
    public static final HtEvent SESSION_CLOSED = new TimestampedModel();
    public static final HtEvent AUTH_FAILED = new ProvisioningResult();
    public static final HtEvent RECONNECT_REQUESTED = new ConnectMessage();

    private static final HtEvent[] EVENTS = { SESSION_OPENED, SESSION_CLOSED, AUTH_FAILED, RECONNECT_REQUESTED };

    private EventRegistry() {
    }

    public static void register(EventDispatcher dispatcher) {
        for (int i = 0; i < EVENTS.length; i++) {
            dispatcher.release(EVENTS[i]);
        }
    }

    /**
     * The event read from a received element, or null for an element that names no known event.
     */
    public static HtEvent create(final Element element) {
        String name = element.name;
        for (int i = 0; i < EVENTS.length; i++) {
            BaseSerializer serializer = EVENTS[i].getSerializer();
            if (serializer.getTypeName().equals(name)) {
                HtEvent event = serializer.create();
                event.process(new Envelope(element) {
                    public XmlHeaderType process(Visitor receiver) {
                        return null;
                    }
                });
                return event;
            }
        }
        return null;
    }
}
