package server;

/**
 * State of one voicemail box: the box, whether the event carries the full box or a change, and its
 * timestamp.
 */
public class HudEvent extends AbstractStatusElement {
    public boolean fullEvent;
    public LogicalTimestamp stamp;

    @Override
    public VoicemailBoxType getSerializer() {
        return VoicemailBoxType.INSTANCE;
    }

    @Override
    protected void readBody(Envelope e) {
        this.box = e.stanza.getExtension("box");
        this.fullEvent = e.stanza.getBoolean("full");
        this.stamp = e.stanza.getTimestamp("ts");
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        writeAddressing(w);
        w.setAttribute("box", this.box);
        w.setAttribute("full", this.fullEvent);
        w.setAttribute("ts", this.stamp);
        w.closeEmptyTag();
    }
}
