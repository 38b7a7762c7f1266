/*
 * Event carrying a server id and a property map. readBody reads the properties, then the serverId
 * attribute of the envelope's stanza; writeProperties writes addressing and serverId and closes
 * the tag as empty; accepts returns false for every namespace.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class ServerInfo extends HtEvent
{
    public static final String SHORT_NAME_KEY = "shortName";
    public ServerId serverId;
    public Map properties = new HashMap();

    @Override
    public ServerType getSerializer() {
        return ServerType.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope)
    {
        readProperties(envelope);

        serverId = envelope.stanza.getServerName("serverId");
    }

    @Override
    protected void writeProperties(XmlWriter xmlWriter)
    {
        writeAddressing(xmlWriter);
        xmlWriter.setAttribute("serverId", serverId);
        xmlWriter.closeEmptyTag();
    }

    @Override
    public boolean accepts(Namespace namespace)
    {
        return false;
    }
}
