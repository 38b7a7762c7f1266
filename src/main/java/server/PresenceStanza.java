/*
 * Presence stanza that writes itself in two dialects. A hud client writer gets the inherited open,
 * close and body writers; any other writer gets a bare presence element with a type and addresses.
 * Reading takes the inherited body and then the type attribute. Presence is marked as broadcast
 * and not stored.
 */
package server;

import java.io.IOException;

public class PresenceStanza extends ChatTypeBase {
    public PresenceType type;
    public String message;
    public int priority;
    public String hashKey;

    public PresenceStanza() {
    }

    public PresenceStanza(PresenceType type, Address from, Address to) {
        this.type = type;
        this.fieldFrom = from;
        this.fieldTo = to;
    }

    @Override
    public boolean isStored() {
        return false;
    }

    @Override
    public PresenceSerializer getSerializer() {
        return PresenceSerializer.INSTANCE;
    }

    @Override
    protected void writeXml(XmlWriter w) {
        writePresence(w);
    }

    @Override
    protected void writeOpenTag(XmlWriter w) {
        if (w.isHudClient()) {
            super.writeOpenTag(w);
        } else {
            w.startTag("presence");
        }
    }

    @Override
    protected void writeCloseTag(XmlWriter w) {
        if (w.isHudClient()) {
            super.writeCloseTag(w);
        } else {
            w.endTag("presence");
        }
    }

    private void writePresence(XmlWriter w) {
        writeOpenTag(w);
        if (type != null) {
            w.setAttribute("type", type.getCode());
        }

        // Compressed output carries both addresses; otherwise only from is written.
        if (w.isCompressed()) {
            w.setAttribute("to", fieldTo);
            w.setAttribute("from", fieldFrom);
        } else {
            w.setAttribute("from", fieldFrom);
        }

        w.closeEmptyTag();
    }

    @Override
    protected void readXml(Envelope element) {
        readXmlBody(element);
        String strType = element.stanza.getAttribute("type");
        // An absent or empty type attribute leaves type unchanged.
        if (!Strings.isEmpty(strType)) {
            type = PresenceType.fromCode(strType);
        }
    }

    @Override
    protected void writeXmlBody(XmlWriter w) throws IOException {
        if (w.isHudClient()) {
            super.writeXmlBody(w);
        } else {
            writePresence(w);
        }
    }

    @Override
    public boolean isBroadcast() {
        return true;
    }
}
