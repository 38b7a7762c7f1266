/*
 * Builds an Element tree from an XML file through SAX callbacks, using currentNode as a cursor.
 * Each start tag makes a child of the cursor and moves down to it, each end tag moves back up, and
 * text goes to the node at the cursor. parseFile returns the root after a successful parse and
 * null on any error.
 */
package server;

import java.io.File;

import org.xml.sax.Attributes;

class XmlStatisticsParser extends XmlFileHandler {
    private Element currentNode;

    public Element parseFile(File file) {
        try {
            // Reset here so that a second parse builds a new tree instead of nesting under the
            // previous root.
            this.currentNode = null;
            super.parse(file);
            return this.currentNode;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        this.currentNode = new Element(this.currentNode, name, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // The root has no parent, so the cursor stays on the root after its end tag, and that is
        // what parseFile returns.
        if (this.currentNode.parent != null) {
            this.currentNode = this.currentNode.parent;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (this.currentNode != null) {
            this.currentNode.appendText(new String(ch, start, length));
        }
    }
}
