package server;

/**
 * An event written as one element: the addressing, the attributes writeExtra adds, and the end.
 */
public abstract class ConfigBase extends DefaultStatusBase {

    @Override
    protected void save(XmlWriter w) {
        this.writeStartElement(w);
        this.writeExtra(w);
        w.closeEmptyTag();
    }
}
