/*
 * Response carrying an alert's type and alertId: readBody copies both attributes from the incoming
 * stanza, and writeProperties writes them back as attributes of one empty tag.
 */
package server;

public class AlertXmlNode extends Response {
    public String type;
    public String alertId;

    @Override
    public AlertDeadSerializer getSerializer() {
        return AlertDeadSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope) {
        this.type = envelope.stanza.getAttribute("type");
        this.alertId = envelope.stanza.getAttribute("alertId");
    }

    @Override
    protected void writeProperties(XmlWriter out) {
        // Attributes go between writeAddressing and closeEmptyTag.
        writeAddressing(out);
        // The casts select the CharSequence overload of setAttribute.
        out.setAttribute("type", (CharSequence) this.type);
        out.setAttribute("alertId", (CharSequence) this.alertId);
        out.closeEmptyTag();
    }
}
