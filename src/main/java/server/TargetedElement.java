package server;

public class TargetedElement extends ConnectionMessage {
    public FileType target;

    @Override
    protected void readXml(Envelope e) {
        this.target = e.stanza.readFileType("target");
    }

    @Override
    protected void writeExtra(XmlWriter p) {
        super.writeExtra(p);
        p.setAttribute("target", this.target);
    }

    @Override
    public SchemaType getSchema() {
        return SchemaType.INSTANCE;
    }
}
