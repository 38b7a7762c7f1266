/*
 * Holds a call transfer's target extension and its attended, voicemail and onHold flags. readBody
 * fills them from the envelope's stanza, and writeExtra writes them as XML attributes after the
 * base class's extras. Serialization goes through the shared CallTransferSchema.INSTANCE.
 */
package server;

public class CallTransferState extends ConnectionMessage {
    public Extension target;
    public boolean attended;
    public boolean voicemail;
    public boolean onHold;

    public CallTransferState() {
    }

    public CallTransferSchema getSerializer() {
        return CallTransferSchema.INSTANCE;
    }

    protected void readBody(final Envelope envelope) {
        final Element stanza = envelope.stanza;
        this.attended = stanza.getBoolean("attended");
        this.voicemail = stanza.getBoolean("voicemail");
        this.onHold = stanza.getBoolean("onHold");
        this.target = stanza.getExtension("target");
    }

    /**
     * The attribute names written here must match the names readBody looks up, or the values come
     * back as their defaults.
     */
    protected void writeExtra(final XmlWriter xml) {
        super.writeExtra(xml);
        xml.setAttribute("attended", this.attended);
        xml.setAttribute("voicemail", this.voicemail);
        xml.setAttribute("onHold", this.onHold);
        xml.setAttribute("target", this.target);
    }
}
