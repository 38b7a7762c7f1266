/*
 * Connection message that carries the barged extension, read from and written to a single
 * attribute, with its own serializer for the binary form.
 */
package server;

public class BargeMessage extends ConnectionMessage {
    public Extension bargedExtension;

    @Override
    public BargeMessageSerializer getSerializer() {
        return BargeMessageSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope c) {
        this.bargedExtension = c.stanza.getExtensionAttribute("bargedExtension");
    }

    @Override
    protected void writeExtra(XmlWriter writer) {
        writer.setAttribute("bargedExtension", this.bargedExtension);
    }
}
