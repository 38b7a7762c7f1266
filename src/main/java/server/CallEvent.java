/*
 * Represents a call as XML: scalar fields go out as attributes of the element, each channel as a
 * child "channel" element, then the property map. readBody reverses this. It parses state and type
 * through the stanza's namespace, which for CallStatus picks long or short names.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A call: its channels, id, owner, state and type, a flag and its properties.
 */
public class CallEvent extends HtEvent {
    public Channel[] channels;
    public long id;
    public FileType owner;
    public CallStatus status;
    public CallType type;
    public boolean flag;
    public Map properties;

    @Override
    public CallSerializer getSerializer() {
        return CallSerializer.INSTANCE;
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        writeAddressing(w);
        w.setAttribute("id", this.id);
        w.setAttribute("owner", this.owner);
        w.setAttribute("state", this.status);
        w.setAttribute("type", this.type);
        w.setAttribute("flag", this.flag);
        // All attributes must be set before the start tag closes; children follow after.
        w.closeStartTag();
        if (this.channels != null) {
            for (Channel channel : this.channels) {
                w.startTag("channel");
                channel.writeXml(w);
                w.closeEmptyTag();
            }
        }
        w.setMapAttribute("properties", this.properties);
        writeTail(w);
    }

    @Override
    protected void readBody(Envelope e) {
        Element in = e.stanza;
        Namespace ns = in.getNamespace();
        this.id = in.getLong("id");
        this.owner = in.getFileType("owner");
        String state = in.getAttribute("state");
        // A missing state or type attribute leaves the field null instead of passing null to the
        // parser.
        this.status = state == null ? null : CallStatus.parse(state, ns);
        String type = in.getAttribute("type");
        this.type = type == null ? null : CallType.parse(type, ns);
        this.flag = in.getBoolean("flag");
        List channels = new ArrayList();
        // Children other than "channel" and "properties" are skipped, and a repeated "properties"
        // child replaces the earlier map.
        for (Object child : in.getChildren()) {
            Element c = (Element) child;
            if (c.name.equals("channel")) {
                channels.add(Channel.fromXml(c));
            } else if (c.name.equals("properties")) {
                this.properties = new HashMap();
                c.fillMap(this.properties);
            }
        }
        // No channel children gives null rather than an empty array, matching writeProperties,
        // which writes no channel for null.
        this.channels = channels.isEmpty() ? null : (Channel[]) channels.toArray(new Channel[channels.size()]);
    }
}
