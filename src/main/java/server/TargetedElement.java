/*
 * Connection message that adds a target attribute of type FileType and writes it after the
 * superclass's extra attributes.
 */
package server;

public class TargetedElement extends ConnectionMessage {
    public FileType target;

    @Override
    protected void readBody(Envelope e) {
        this.target = e.stanza.readFileType("target");
    }

    @Override
    protected void writeExtra(XmlWriter p) {
        super.writeExtra(p);
        p.setAttribute("target", this.target);
    }

    @Override
    public SchemaType getSerializer() {
        return SchemaType.INSTANCE;
    }
}
