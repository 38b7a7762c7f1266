package server;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * An event that a stanza carries as an extension element. getCategory is its serializer, which
 * names the element; readPayload reads the element and writeTo writes it.
 */
public abstract class StanzaExtension extends HtEvent {

    public abstract NotifyMessage getCategory();

    @Override
    public NotifyMessage getSerializer() {
        return this.getCategory();
    }

    /** Whether the extension can be sent as it is. */
    public abstract boolean isReady();

    @Override
    protected void readBody(Envelope env) throws IOException {
        this.readPayload(env);
    }

    protected abstract void readPayload(Envelope env) throws UnsupportedEncodingException;

    public abstract void readFrom(Envelope env) throws UnsupportedEncodingException;

    @Override
    protected void writeProperties(XmlWriter writer) {
        this.writeTo(writer);
    }

    protected abstract void writeTo(XmlWriter writer);

    /** Writes the element as a child of a presence. */
    protected abstract void writeToPresence(XmlWriter writer);

    /** Reads the addressing. */
    protected final void readHeader(Envelope env) {
        super.readProperties(env);
    }

    protected final void writeStart(XmlWriter writer) {
        this.writeAddressing(writer);
    }

    protected final void writeEnd(XmlWriter writer) {
        this.writeTail(writer);
    }
}
