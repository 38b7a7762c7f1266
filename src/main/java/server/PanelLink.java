/*
 * Status element that carries a base URL and a map of named string parameters, written to XML and
 * read back. Writing emits the common header and the base attribute, then one child element per
 * parameter whose text is escaped, then the common footer. Reading takes the base attribute and
 * turns each child element into a parameter from its name and text.
 */
package server;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PanelLink extends DefaultStatusBase {
    public static final String WEB_PANEL = "webPanel";
    public static final String VCARD_SAVE = "vCardSave";
    public static final String VCARD_LOAD = "vCardLoad";
    public String baseUrl;
    /**
     * A HashMap, so parameter elements come out in no fixed order.
     */
    public final Map params = new HashMap();

    public PanelLink(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public PanelLink() {
    }

    public void putParam(String name, String value) {
        this.params.put(name, value);
    }

    public String getParam(String name) {
        return (String) this.params.get(name);
    }

    @Override
    public boolean isSelfClosing() {
        return true;
    }

    @Override
    protected void writeXml(final XmlWriter p) {
        // Both write paths emit the same full element.
        writeElement(p);
    }

    @Override
    protected void writeXmlBody(final XmlWriter p) {
        writeElement(p);
    }

    private void writeElement(XmlWriter p) {
        writeCommonHeader(p);
        p.setAttribute("base", (CharSequence) this.baseUrl);
        p.closeStartTag();
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            String name = (String) entry.getKey();
            p.startTag(name).closeStartTag().writeEscapedText((CharSequence) entry.getValue()).endTag(name);
        }
        writeCommonFooter(p);
    }

    @Override
    public WebpanelSerializer getSerializer() {
        return WebpanelSerializer.INSTANCE;
    }

    @Override
    protected void readXml(final Envelope e) {
        readElement(e);
    }

    @Override
    public void readElement(Envelope e) {
        readCommon(e);
        this.baseUrl = e.stanza.getAttribute("base");
        // The params map is not cleared first, so reading into a filled object merges the two
        // sets, and a repeated child name keeps its last text.
        for (Element child : (Collection<Element>) e.stanza.getChildren()) {
            this.params.put(child.name, child.getText());
        }
    }

    @Override
    public boolean accepts(Namespace namespace) {
        // Returns false for every namespace.
        return false;
    }
}
