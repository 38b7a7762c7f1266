/*
 * A queue-based server attribute event that reads its queue from the queueId attribute and writes
 * it after the parent's properties. writeProperties fixes the order: addressing, then the parent
 * properties and queueId, then the start tag is closed, then the additional fields and the tail.
 * Subclasses that override writeAdditionalFields can therefore add child content but no more
 * attributes.
 */
package server;

public class QueueDescriptor extends ServerAttributeEvent {
    public ServerExtension queue;
    
    @Override
    public boolean isQueueBased() {
        return true;
    }

    @Override
    public QueueDescriptorKind getSerializer() {
        return QueueDescriptorKind.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope) {
        queue = envelope.stanza.getServerExtension("queueId");
    }

    @Override
    protected void writeProperties(XmlWriter p) {
        writeAddressing(p);
        writeQueueFields(p);
        p.closeStartTag();
        writeAdditionalFields(p);
        writeTail(p);
    }

    protected void writeAdditionalFields(XmlWriter p) {
    }

    protected void writeQueueFields(XmlWriter p) {
        super.writeProperties(p);
        p.setAttribute("queueId", this.queue);
    }
}
