/*
 * Queue entry record holding join and leave times, positions, a state, a call id and a caller id,
 * read and written in two forms. The full form uses descriptive attribute names and a callerId
 * child element. The compact form uses one-letter names and puts the caller id in a "cid"
 * attribute. Reading checks the envelope's attributes for compactness and writing checks the
 * writer's output, so both sides must agree on the form.
 */
package server;

import java.util.Collection;

public class QueueEntry extends QueueEntryBase {
    public CallId fcd;
    public CallerId callerId;
    public long dateJoined;
    public long dateLeft;
    public int position;
    public int reportedPosition;
    public String queueEntryState;

    @Override
    public QueueEntrySerializer getSerializer() {
        return QueueEntrySerializer.INSTANCE;
    }

    @Override
    protected void readProperties(final Envelope envelope) {
        super.readProperties(envelope);
        if (!envelope.getAttributes().isCompact()) {
            this.dateJoined = envelope.stanza.getLong("dateJoined");
            this.dateLeft = envelope.stanza.getLong("dateLeft");
            this.position = envelope.stanza.getInt("position");
            this.reportedPosition = envelope.stanza.getInt("reportedPosition");
            this.queueEntryState = envelope.stanza.getAttribute("queueEntryState");
            this.fcd = envelope.stanza.getCallId("fcd");
            // If several callerId children are present, the last one wins; if there are none,
            // callerId keeps its earlier value.
            for (final Element element : (Collection<Element>) envelope.stanza.getChildren()) {
                if (element.name.equals("callerId")) {
                    this.callerId = CallerId.fromElement(element);
                }
            }
        } else {
            this.dateJoined = envelope.stanza.getLong("j");
            this.dateLeft = envelope.stanza.getLong("l");
            this.position = envelope.stanza.getInt("p");
            this.reportedPosition = envelope.stanza.getInt("r");
            this.queueEntryState = envelope.stanza.getAttribute("s");
            this.fcd = envelope.stanza.getCallId("fcd");
            this.callerId = envelope.stanza.getCallerId("cid");
        }
    }

    @Override
    protected void writeChildren(final XmlWriter xmlWriter) {
        super.writeChildren(xmlWriter);
        // In full form the caller id is written as a child element by calling serialize on it, so
        // callerId must be set.
        if (!xmlWriter.getOutput().isCompact()) {
            xmlWriter.startTag("callerId");
            this.callerId.serialize(xmlWriter);
            xmlWriter.endTag("callerId");
        }
    }

    @Override
    protected void writeAttributes(final XmlWriter xmlWriter) {
        super.writeAttributes(xmlWriter);
        // Inherited attributes come first, then these, in the same order in both branches.
        if (!xmlWriter.getOutput().isCompact()) {
            xmlWriter.setAttribute("dateJoined", this.dateJoined);
            xmlWriter.setAttribute("dateLeft", this.dateLeft);
            xmlWriter.setAttribute("position", this.position);
            xmlWriter.setAttribute("reportedPosition", this.reportedPosition);
            xmlWriter.setAttribute("queueEntryState", (CharSequence) this.queueEntryState);
            xmlWriter.setAttribute("fcd", this.fcd);
        } else {
            xmlWriter.setAttribute("j", this.dateJoined);
            xmlWriter.setAttribute("l", this.dateLeft);
            xmlWriter.setAttribute("p", this.position);
            xmlWriter.setAttribute("r", this.reportedPosition);
            xmlWriter.setAttribute("s", (CharSequence) this.queueEntryState);
            // "fcd" has the same attribute name in both forms.
            xmlWriter.setAttribute("fcd", this.fcd);
            xmlWriter.setAttribute("cid", this.callerId);
        }
    }
}
