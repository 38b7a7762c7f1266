package server;

/**
 * Handler of a received element that carries an event: reads the event it names and hands it to
 * each stream handler that is an EventTarget. Other handlers and elements that name no known
 * event are passed over.
 */
public abstract class EventExtension extends Envelope {

    public EventExtension(Element e) {
        super(e);
    }

    protected abstract void dispatch(EventTarget target, HtEvent event);

    @Override
    public XmlHeaderType process(Visitor receiver) {
        if (receiver instanceof EventTarget) {
            HtEvent event = EventRegistry.create(stanza);
            if (event != null) {
                dispatch((EventTarget) receiver, event);
            }
        }
        return null;
    }
}
