/*
 * A caller stanza that adds a phone number, read from and written as the attribute "phone".
 */
package server;

public class PhoneElement extends CallerStanza {
    public String phone;

    @Override
    public PhoneSchema getSerializer() {
        return PhoneSchema.INSTANCE;
    }

    protected void writeProperties(XmlWriter p) {
        // Order matters: all attributes, including phone, must come before closeStartTag, and the
        // caller id and tail follow as content. A null phone is omitted.
        this.writeAddressing(p);
        super.writeProperties(p);
        p.setAttribute("phone", (CharSequence) this.phone).closeStartTag();
        this.writeCallerId(p);
        this.writeTail(p);
    }

    protected void readBody(Envelope e) {
        this.phone = e.stanza.getAttribute("phone");
    }
}
