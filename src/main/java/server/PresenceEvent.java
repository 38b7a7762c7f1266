package server;

/**
 * Base of the presence events that read and write their whole element in readProperties and
 * writeProperties (or writeBody).
 */
public abstract class PresenceEvent extends HtEvent {

    @Override
    protected void writeProperties(XmlWriter w) {
        this.writeBody(w);
    }

    protected void writeBody(XmlWriter w) {
    }

    /** The subclass reads its content with the addressing, in readProperties. */
    @Override
    protected void readBody(Envelope e) {
    }

    /** Reads the addressing. */
    protected final void readHeader(Envelope e) {
        super.readProperties(e);
    }

    protected final void closeElement(XmlWriter w) {
        this.writeTail(w);
    }
}
