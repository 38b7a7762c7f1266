/*
 * Gives a server stanza a caller address and an optional callerId child, reading both from an
 * incoming envelope and writing them back through an XmlWriter. In both directions the superclass
 * handles its own properties first and this class adds its own after. The callerId element is
 * written only through writeCallerId, which writeProperties does not call.
 */
package server;

import java.util.Collection;
import java.util.Iterator;

public abstract class CallerStanza extends ServerAttributeEvent {

    public Address caller;

    public CallerId callerId;

    @Override
    public ProtocolType getSerializer() {
        return ProtocolType.DEFAULT;
    }

    @Override
    protected void readProperties(Envelope envelope) {
        super.readProperties(envelope);
        this.caller = envelope.stanza.getAddress("caller");
        final Collection elements = envelope.stanza.getChildren();
        for (Iterator iterator = elements.iterator(); iterator.hasNext(); ) {
            final Element element = (Element) iterator.next();
            // If several callerId children occur, the last one read wins.
            if (Strings.equals("callerId", element.name)) {
                this.callerId = CallerId.fromElement(element);
            }
        }
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        // The server attribute is written by super; caller is written even when null.
        super.writeProperties(writer);
        writer.setAttribute("caller", caller);
    }

    protected void writeCallerId(XmlWriter writer) {
        if (callerId == null) {
            return;
        }
        writer.startTag("callerId");
        callerId.serialize(writer);
        writer.endTag("callerId");


    }
}
