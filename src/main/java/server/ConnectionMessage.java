/*
 * Event carrying a connection id, read from the first connectionId child element and written as a
 * child element after the start tag closes.
 */
package server;

import java.util.Iterator;

public abstract class ConnectionMessage extends ServerAttributeEvent {
    public CallConnection connectionId;
    public FileType handler;

    @Override
    protected void readProperties(Envelope envelope) {
        super.readProperties(envelope);

        Element e = envelope.stanza;

        for (Iterator i = e.getChildren().iterator(); i.hasNext();) {
            Element element = (Element) i.next();

            if (Strings.equals("connectionId", element.name)) {
                connectionId = CallConnection.fromXml(element);

                // Stops at the first match; with no connectionId child the field keeps its earlier
                // value.
                return;
            }
        }
    }

    @Override
    protected final void writeProperties(XmlWriter w) {
        writeAddressing(w);
        super.writeProperties(w);
        // Runs before closeStartTag, so subclasses can add attributes here.
        writeExtra(w);
        w.closeStartTag();
        writeConnectionId(w);
        writeTail(w);
    }

    protected void writeConnectionId(XmlWriter w) {
        w.startTag("connectionId");
        // Requires connectionId to be set.
        connectionId.toXml(w);
        w.endTag("connectionId");
    }

    protected void writeExtra(XmlWriter w) {
    }

    @Override
    public ConnectionEventType getSerializer() {
        return ConnectionEventType.INSTANCE;
    }
}
