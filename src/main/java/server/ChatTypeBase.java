package server;

import java.io.IOException;

/**
 * Base of the chat stanzas (messages, presence). The HUD form of one is its element carrying the
 * binary body; subclasses that also have a plain XMPP form override the hooks below.
 */
public abstract class ChatTypeBase extends HtEvent {

    /** Whether the stanza is kept for the recipient's history. */
    public boolean isStored() {
        return true;
    }

    /** Whether the stanza goes to every session of the recipient. */
    public boolean isBroadcast() {
        return false;
    }

    @Override
    protected void writeProperties(XmlWriter w) throws IOException {
        writeXml(w);
    }

    @Override
    protected void writeBinary(XmlWriter w) throws IOException {
        writeXmlBody(w);
    }

    @Override
    protected void readBody(Envelope e) throws IOException {
        readXml(e);
    }

    protected void writeXml(XmlWriter w) throws IOException {
        writeXmlBody(w);
    }

    /** The element with the binary body. */
    protected void writeXmlBody(XmlWriter w) throws IOException {
        super.writeBinary(w);
    }

    protected void readXml(Envelope e) throws IOException {
        readFromBinary(e);
    }

    /** The addressing attributes. */
    protected void readXmlBody(Envelope e) {
        readProperties(e);
    }

    protected void writeOpenTag(XmlWriter w) {
        writeAddressing(w);
    }

    protected void writeCloseTag(XmlWriter w) {
        writeTail(w);
    }
}
