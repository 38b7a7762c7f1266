package server;

public class PhoneElement extends CallerStanza {
    public String phone;

    @Override
    public PhoneSchema getSchema() {
        return PhoneSchema.INSTANCE;
    }

    /**
     * Output order is routing, base attributes, phone plus a newline, caller id, then trailer.
     * Reordering these calls changes the output.
     */
    protected void writeAttributes(XmlWriter p) {
        this.writeRouting(p);
        super.writeAttributes(p);
        p.setAttribute("phone", (CharSequence) this.phone).writeNewline();
        this.writeCallerId(p);
        this.writeTrailer(p);
    }

    protected void readProperties(Envelope e) {
        this.phone = e.stanza.getAttribute("phone");
    }
}
