/*
 * Holds one agent status stanza: the queue descriptor fields plus plain text, XHTML text and an
 * agentsStatus number. readBody reads these three from stanza attributes after the superclass
 * fields. writeQueueFields writes them back after the superclass's queue fields. isStatusSupported
 * always returns true.
 */
package server;

public class AgentStatusRecord extends QueueDescriptor {
    public String         plainText;
    public String         xhtmlText;
    /**
     * Starts at 3, but readBody overwrites it with the stanza's "agentsStatus" attribute.
     */
    public int            agentsStatus = 3;

    @Override
    public boolean isStatusSupported() {
        return true;
    }

    @Override
    public Schema getSerializer() {
        return Schema.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope) {
        super.readBody(envelope);
        plainText = envelope.stanza.getAttribute("plainText");
        xhtmlText = envelope.stanza.getAttribute("xhtmlText");
        agentsStatus = envelope.stanza.getIntAttribute("agentsStatus");
    }

    @Override
    protected void writeAdditionalFields(XmlWriter writer) {
    }

    @Override
    protected void writeQueueFields(XmlWriter writer) {
        // The superclass's queue fields are written first, which matches the order in which
        // readBody reads the same attributes.
        super.writeQueueFields(writer);
        writer.setAttribute("plainText", (CharSequence) plainText);
        writer.setAttribute("xhtmlText", (CharSequence) xhtmlText);
        writer.setAttribute("agentsStatus", agentsStatus);
    }
}
