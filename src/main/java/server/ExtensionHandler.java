/*
 * Reads and writes a status element holding one extension child, whose value attribute is parsed
 * into box. Reading runs the shared body read and then scans the stanza's direct children. Both
 * writing entry points emit the same open tag, extension child and close tag.
 */
package server;

import java.util.Iterator;

public class ExtensionHandler extends AbstractStatusElement {
    private static final TypedName EXTENSION_TAG = new TypedName("urn:com.ixtanex:hud", "extension");

    public ExtensionHandler() {
    }

    @Override
    public void readElement(Envelope envelope) {
        readXmlBody(envelope);
        Iterator children = envelope.stanza.getChildren().iterator();

        while(children.hasNext()) {
            Element elem = (Element)children.next();
            // Each matching child overwrites box, so the last one wins. Without a matching child,
            // box keeps its earlier value.
            if (EXTENSION_TAG.equals(elem.getTypedName())) {
                box = Extension.parse(elem.getAttribute("value"));
            }
        }

    }

    @Override
    protected void readXml(Envelope envelope) {
        readElement(envelope);
    }

    @Override
    protected void writeXml(XmlWriter w) {
        writeElement(w);
    }

    @Override
    protected void writeXmlBody(XmlWriter w) {
        writeElement(w);
    }

    /**
     * box must be non-null, because its string form is written unconditionally.
     */
    private void writeElement(XmlWriter w) {
        writeOpenTag(w);
        w.closeStartTag();
        w.startTag("extension").setAttribute("value", (CharSequence)box.toString()).closeEmptyTag();
        writeCloseTag(w);
    }

    @Override
    public VoicemailBoxChanged getSerializer() {
        return VoicemailBoxChanged.INSTANCE;
    }
}
