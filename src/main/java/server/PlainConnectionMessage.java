package server;

public class PlainConnectionMessage extends ConnectionMessage {
    @Override
    public ConnectionSchema getSchema() {
        return ConnectionSchema.INSTANCE;
    }

    /**
     * no properties are read from the envelope, and writeExtra adds nothing beyond the superclass.
     */
    @Override
    protected void readProperties(final Envelope envelope) {
        final Element element = envelope.element;
    }

    @Override
    protected void writeExtra(final XmlWriter xmlWriter) {
        super.writeExtra(xmlWriter);
    }
}
