package server;

import java.util.Collection;

/**
 * queue membership record with two encodings: full attribute names, or short names when the
 * namespace is compact.
 */
public class QueueEntry extends QueueEntryBase {
    public Character fcd;
    public CallerId callerId;
    public long dateJoined;
    public long dateLeft;
    public int position;
    public int reportedPosition;
    public String queueEntryState;

    @Override
    public QueueEntrySerializer getSchema() {
        return QueueEntrySerializer.INSTANCE;
    }

    @Override
    protected void readProperties(final Envelope envelope) {
        super.readProperties(envelope);
        // compact form uses j, l, p, r and s; fcd has the same name in both forms.
        if (!envelope.getAttributes().isCompact()) {
            this.dateJoined = envelope.element.getLong("dateJoined");
            this.dateLeft = envelope.element.getLong("dateLeft");
            this.position = envelope.element.getInt("position");
            this.reportedPosition = envelope.element.getInt("reportedPosition");
            this.queueEntryState = envelope.element.getAttribute("queueEntryState");
            this.fcd = envelope.element.getCharacter("fcd");
            // full form carries the caller id as a child element. With several children the last
            // one wins; with none, callerId keeps its value.
            for (final Element element : (Collection<Element>) envelope.element.getChildren()) {
                if (element.name.equals("callerId")) {
                    this.callerId = CallerId.fromElement(element);
                }
            }
        } else {
            this.dateJoined = envelope.element.getLong("j");
            this.dateLeft = envelope.element.getLong("l");
            this.position = envelope.element.getInt("p");
            this.reportedPosition = envelope.element.getInt("r");
            this.queueEntryState = envelope.element.getAttribute("s");
            this.fcd = envelope.element.getCharacter("fcd");
            // compact form carries the caller id as the cid attribute instead of a child.
            this.callerId = envelope.element.getCallerId("cid");
        }
    }

    @Override
    protected void writeCallerId(final XmlWriter xmlWriter) {
        super.writeCallerId(xmlWriter);
        // the child is written only in full form, and callerId must be non-null here. Compact form
        // writes cid in writeAttributes.
        if (!xmlWriter.getAttributes().isCompact()) {
            xmlWriter.writeCdata("callerId");
            this.callerId.serialize(xmlWriter);
            xmlWriter.endElement("callerId");
        }
    }

    @Override
    protected void writeAttributes(final XmlWriter xmlWriter) {
        super.writeAttributes(xmlWriter);
        if (!xmlWriter.getAttributes().isCompact()) {
            xmlWriter.setAttribute("dateJoined", this.dateJoined);
            xmlWriter.setAttribute("dateLeft", this.dateLeft);
            xmlWriter.setAttribute("position", this.position);
            xmlWriter.setAttribute("reportedPosition", this.reportedPosition);
            // the cast picks the CharSequence overload of setAttribute.
            xmlWriter.setAttribute("queueEntryState", (CharSequence) this.queueEntryState);
            xmlWriter.setAttribute("fcd", this.fcd);
        } else {
            xmlWriter.setAttribute("j", this.dateJoined);
            xmlWriter.setAttribute("l", this.dateLeft);
            xmlWriter.setAttribute("p", this.position);
            xmlWriter.setAttribute("r", this.reportedPosition);
            xmlWriter.setAttribute("s", (CharSequence) this.queueEntryState);
            xmlWriter.setAttribute("fcd", this.fcd);
            xmlWriter.setAttribute("cid", this.callerId);
        }
    }
}
