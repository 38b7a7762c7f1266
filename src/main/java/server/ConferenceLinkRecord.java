/*
 * Stanza record that links two conference rooms with a contact address. It reads these from the
 * envelope's stanza attributes and writes them back as XML attributes, followed by the caller id
 * and the tail.
 */
package server;

public class ConferenceLinkRecord extends CallerStanza {
    public ConferenceRoomNumber fromConf;
    public ConferenceRoomNumber toConf;
    public Address contact;
    public boolean flag;

    @Override
    public ConferenceLinkSchema getSerializer() {
        return ConferenceLinkSchema.INSTANCE;
    }

    @Override
    protected void readBody(final Envelope envelope) {
        this.contact = envelope.stanza.getAddress("contact");
        this.fromConf = envelope.stanza.getConferenceRoomNumber("fromConf");
        this.toConf = envelope.stanza.getConferenceRoomNumber("toConf");
    }

    /**
     * The three attributes must be set before closeStartTag; only the caller id and the tail
     * content follow it.
     */
    @Override
    protected void writeProperties(final XmlWriter xmlWriter) {
        this.writeAddressing(xmlWriter);
        super.writeProperties(xmlWriter);
        xmlWriter.setAttribute("toConf", this.toConf);
        xmlWriter.setAttribute("fromConf", this.fromConf);
        xmlWriter.setAttribute("contact", this.contact);
        xmlWriter.closeStartTag();
        this.writeCallerId(xmlWriter);
        this.writeTail(xmlWriter);
    }
}
