package server;

/**
 * State of one voicemail box: the box, whether the event carries the full box or a change, and its
 * timestamp.
 */
public class HudEvent extends AbstractStatusElement {
    public boolean fullEvent;
    public LogicalTimestamp timestamp5;

    @Override
    public VoicemailBoxType getSerializer() {
        return VoicemailBoxType.INSTANCE;
    }

    @Override
    protected void readBody(Envelope e) {
        this.settings = e.stanza.getExtension("box");
        this.fullEvent = e.stanza.getBoolean("full");
        this.timestamp5 = e.stanza.getTimestamp("ts");
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        writeAddressing(w);
        w.setAttribute("box", this.settings);
        w.setAttribute("full", this.fullEvent);
        w.setAttribute("ts", this.timestamp5);
        w.closeEmptyTag();
    }
}
