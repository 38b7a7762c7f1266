/*
 * Message carrying a list of server ids, read from and written to XML in a compact or a full form.
 * The compact form keeps the list in one s attribute. The full form nests id elements, each with a
 * server attribute, inside a servers element. Reading picks the form from the element context, and
 * writing picks it from the writer output.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ServerListPacket extends HtEvent {
    public List servers;

    public ServerListPacket() {
    }

    @Override
    public ServerListSerializer getSerializer() {
        return ServerListSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope) {
        Element doc = envelope.stanza;
        if (doc.getContext().isCompact()) {
            servers = doc.getList("s");
        } else {
            Collection serverIds = doc.getChildren();
            // An existing list is kept, so ids read here are appended to it.
            if (servers == null) {
                servers = new ArrayList();
            }

            Iterator serversNode = serverIds.iterator();

            // The outer loop runs once and returns as soon as all children are scanned.
            while(true) {
                while(serversNode.hasNext()) {
                    Element n = (Element)serversNode.next();
                    Collection serverNames = n.getChildren();
                    // Only id children of servers elements count; other elements are skipped.
                    if (n.name.equals("servers")) {
                        Iterator idsNode = serverNames.iterator();

                        while(idsNode.hasNext()) {
                            Element m = (Element)idsNode.next();
                            if (m.name.equals("id")) {
                                ServerId sid = m.getServerAttribute("server");
                                servers.add(sid);
                            }
                        }
                    }
                }

                return;
            }
        }
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        if (w.getOutput().isCompact()) {
            writeAddressing(w);
            w.setServerListAttribute("s", servers);
            w.closeEmptyTag();
        } else {
            writeAddressing(w);
            w.closeStartTag();
            w.startTag("servers").closeStartTag();
            // The full form iterates the list, so servers must be non-null here.
            Iterator iter = servers.iterator();

            while(iter.hasNext()) {
                ServerId serverId = (ServerId)iter.next();
                w.startTag("id");
                w.setAttribute("server", serverId);
                w.closeEmptyTag();
            }

            w.endTag("servers");
            writeTail(w);
        }
    }
}
