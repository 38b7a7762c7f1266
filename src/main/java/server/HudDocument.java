/*
 * Holds a HUD configuration element: a ts timestamp, var entries mapping an id to a name, and
 * launcher entries, read from an Envelope's stanza and written back as XML. readElement fills the
 * map and the list from the child elements, and writeHud writes the start element with ts, then
 * every var, then every launcher, then the end element. writeXml and writeXmlContent both emit the
 * whole element, start and end tags included.
 */
package server;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HudDocument extends DefaultStatusBase
{
    private static final TypedName VAR_NAME;
    private static final TypedName LAUNCHER_NAME;
    public static final String DEFAULT_CHANNEL = "default";
    public static final String INBOUND_CHANNEL = "inbound";
    public static final String QUEUE_CHANNEL = "queue";
    public static final String OUTBOUND_CHANNEL = "outbound";
    public static final String INBOUND_HANGUP = "inbound.hangup";
    public static final String QUEUE_HANGUP = "queue.hangup";
    public static final String OUTBOUND_HANGUP = "outbound.hangup";
    public final List items;
    public final Map variables;
    static final TypedName DESC_NAME;
    static final TypedName URL_NAME;
    public LogicalTimestamp ts;
    
    public HudDocument() {
        this.items = new LinkedList();
        this.variables = new HashMap();
    }
    
    @Override
    protected void writeXml(final XmlWriter w) {
        this.writeHud(w);
    }
    
    @Override
    protected void writeXmlContent(final XmlWriter w) {
        this.writeHud(w);
    }
    
    private void writeHud(final XmlWriter w) {
        this.writeStartElement(w);
        // ts is written as an attribute of the start tag, which is why it comes before
        // closeStartTag.
        w.setAttribute("ts", this.ts);
        w.closeStartTag();
        // Vars are written before launchers; readElement accepts the two in any order.
        for (final Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) this.variables.entrySet()) {
            w.startTag("var").setAttribute("id", e.getKey()).setAttribute("name", e.getValue()).closeEmptyTag();
        }
        for (final LauncherConfig item : (List<LauncherConfig>) this.items) {
            item.writeTo(w);
        }
        this.writeEndElement(w);
    }
    
    @Override
    protected void readXml(final Envelope c) {
        this.readElement(c);
    }
    
    @Override
    public void readElement(final Envelope c) {
        this.readAttributes(c);
        this.ts = c.stanza.getTimestampAttribute("ts");
        // Children are matched by namespace and local name; any other child is skipped without
        // error.
        for (final Element e : (Collection<Element>) c.stanza.getChildren()) {
            if (HudDocument.VAR_NAME.equals(e.getQualifiedName())) {
                // A repeated var id keeps the name from the last occurrence, because the HashMap
                // put replaces the earlier one.
                this.variables.put(e.getAttribute("id"), e.getAttribute("name"));
            }
            else if (HudDocument.LAUNCHER_NAME.equals(e.getQualifiedName())) {
                // Launchers are appended in document order to the linked list, and writeHud writes
                // them back in that order.
                final LauncherConfig launcher = new LauncherConfig(e);
                this.items.add(launcher);
            }
        }
    }
    
    @Override
    public WebLauncherSerializer getSerializer() {
        return WebLauncherSerializer.INSTANCE;
    }
    
    @Override
    public boolean isEmpty(final Namespace m) {
        // Reports non-empty for every namespace, so the document is never dropped as empty.
        return false;
    }
    
    static {
        // All four names share one namespace and differ only in the local name.
        VAR_NAME = new TypedName("urn:com.ixtanex:hud", "var");
        LAUNCHER_NAME = new TypedName("urn:com.ixtanex:hud", "launcher");
        DESC_NAME = new TypedName("urn:com.ixtanex:hud", "desc");
        URL_NAME = new TypedName("urn:com.ixtanex:hud", "url");
    }
}
