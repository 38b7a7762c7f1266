/*
 * Health-check result event: it reads addressing properties, result and message from a stanza and
 * writes them back as attributes of one empty element.
 */
package server;

public class ResultMessage extends HtEvent {
    /**
     * Stays failed until a result is read or assigned.
     */
    public HealthCheckResult result = HealthCheckResult.failed;
    public String message;

    @Override
    public PbxHealthResultSerializer getSerializer() {
        return PbxHealthResultSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope c) {
        readProperties(c);
        // valueOf throws if the attribute is missing or names no HealthCheckResult constant.
        this.result = HealthCheckResult.valueOf(c.stanza.getAttribute("result"));
        this.message = c.stanza.getAttribute("message");
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeAddressing(writer);
        writer.setAttribute("result", (CharSequence) this.result.name());
        writer.setAttribute("message", (CharSequence) this.message);
        // An empty tag, because no child elements follow.
        writer.closeEmptyTag();
    }
}
