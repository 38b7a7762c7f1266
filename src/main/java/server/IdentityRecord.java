package server;

/**
 * An identity query ("JIQ") between servers: the id asked about and its type, as attributes.
 */
public class IdentityRecord extends HtEvent {
    public String id;
    public String type;

    @Override
    public IdentityCodec getSerializer() {
        return IdentityCodec.INSTANCE;
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        writeAddressing(w);
        w.setAttribute("id", id).setAttribute("type", type);
        w.closeEmptyTag();
    }

    @Override
    protected void readBody(Envelope e) {
        id = e.stanza.getAttribute("id");
        type = e.stanza.getAttribute("type");
    }
}
