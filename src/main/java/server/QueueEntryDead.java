package server;

/**
 * A call that has left a queue: the queue and the call id.
 */
public class QueueEntryDead extends QueueEntryBase {
    public CallId callId;

    @Override
    public QueueEntryType getSerializer() {
        return QueueEntryType.INSTANCE;
    }

    @Override
    protected boolean isCompact() {
        return true;
    }

    @Override
    protected void readProperties(final Envelope envelope) {
        super.readProperties(envelope);
        this.callId = envelope.stanza.getCallId("callId");
    }

    @Override
    protected void writeAttributes(final XmlWriter writer) {
        super.writeAttributes(writer);
        writer.setAttribute("callId", this.callId);
    }
}
