package server;

/**
 * Tells the client that the server ends its connection, with a text of the server's own.
 */
public class DisconnectCustomMessage extends HtEvent {
    public String message;

    @Override
    public DisconnectCustomCodec getSerializer() {
        return DisconnectCustomCodec.INSTANCE;
    }

    @Override
    protected void readBody(Envelope e) {
        this.message = e.stanza.getAttribute("message");
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeAddressing(writer);
        writer.setAttribute("message", this.message);
        writer.closeEmptyTag();
    }
}
