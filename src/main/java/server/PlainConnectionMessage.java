/*
 * Connection message with an empty body: it reads nothing, writes only what the parent's extra
 * section writes, and uses ConnectionSchema.
 */
package server;

public class PlainConnectionMessage extends ConnectionMessage {
    @Override
    public ConnectionSchema getSerializer() {
        return ConnectionSchema.INSTANCE;
    }

    @Override
    protected void readBody(final Envelope envelope) {
    }

    @Override
    protected void writeExtra(final XmlWriter xmlWriter) {
        super.writeExtra(xmlWriter);
    }
}
