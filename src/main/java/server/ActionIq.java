/*
 * Carries a requestable IQ stanza that names an action and holds a map of properties, read from
 * and written to XML through the IqType serializer. readFrom takes the action from its attribute
 * and collects every "properties" child into the map. writeTo writes the header, then the action
 * attribute, then the map as a child before the end tag.
 */
package server;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ActionIq extends DefaultStatusBase
{
    public String action;
    /**
     * readFrom passes this same map to collectProperties rather than creating a new one.
     */
    private Map properties = new HashMap();

    public ActionIq(String action) { this.action = action; }

    Map getProperties() { return this.properties; }

    public ActionIq() {}

    @Override
    public boolean isRequestable() { return true; }
    @Override
    public IqType getSerializer() { return IqType.INSTANCE; }

    @Override
    protected void readFrom(final Envelope stanza)
    {
        this.readProperties(stanza);
        this.action = stanza.stanza.getAttribute("action");
        for (Element i : (Collection<Element>) stanza.stanza.getChildren()) {
            if (i.name.equals("properties")) { i.collectProperties(this.properties); }
        }
    }

    @Override
    protected void writeTo(final XmlWriter writer)
    {
        this.writeHeader(writer);
        writer.setAttribute("action", action);
        // The start tag is closed before the properties child.
        writer.closeStartTag();
        writer.setMapAttribute("properties", this.properties);
        this.writeEnd(writer);
    }
}
