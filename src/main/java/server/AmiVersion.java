/*
 * Carries the AMI version string of a PBX, read from and written to the "version" attribute of an
 * empty XML element.
 */
package server;

/**
 * The Asterisk Manager Interface version a PBX server reports.
 */
public class AmiVersion extends HtEvent {
    public String versionString;

    @Override
    public AmiVersionSerializer getSerializer() {
        return AmiVersionSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope e) {
        this.versionString = e.stanza.getAttribute("version");
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeAddressing(writer);
        writer.setAttribute("version", (CharSequence) this.versionString);
        // No child content follows, so the tag closes as empty.
        writer.closeEmptyTag();
    }
}
