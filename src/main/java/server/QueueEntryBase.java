/*
 * Reads the qid attribute from the stanza and writes the event as one element: a start tag with
 * attributes, then either an empty-tag close or children and an end tag. Subclasses change the
 * output by overriding writeAttributes, writeChildren and isCompact.
 */
package server;

/**
 * Base for queue entry events, serialized through AbstractQueueSerializer.
 */
public abstract class QueueEntryBase extends DefaultStatusBase {

	public ServerExtension qid;

	@Override
	public AbstractQueueSerializer getSerializer() {
		return AbstractQueueSerializer.INSTANCE;
	}

	protected void readProperties(Envelope envelope) {
		super.readProperties(envelope);

		// Runs after the inherited properties are read.
		qid = envelope.stanza.getServerExtension("qid");
	}

	@Override
	protected void loadFromXml(Envelope envelope) {
	}

	protected void writeProperties(XmlWriter xml) {
		writeStartTag(xml);
		writeAttributes(xml);

		if (isCompact()) {
			xml.closeEmptyTag();
		}
		else {
			xml.closeStartTag();

			writeChildren(xml);

			writeEndTag(xml);
		}
	}

	protected boolean isCompact() {
		return false;
	}

	protected void writeChildren(XmlWriter xml) {
	}

	protected void writeAttributes(XmlWriter xml) {
		// Left out when null, so the element then has no qid attribute.
		if (qid != null) {
			xml.setAttribute("qid", qid);
		}
	}

	@Override
	public boolean isValid(Namespace nsConstraints) {
		return false;
	}
}
