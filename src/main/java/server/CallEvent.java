package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A call: its channels, id, owner, state and type, a flag and its properties.
 */
public class CallEvent extends HtEvent {
    public Channel[] tags;
    public long id;
    public FileType filter;
    public CallState2 policy;
    public CallType2 node;
    public boolean flag;
    public Map map;

    @Override
    public CallSerializer getSerializer() {
        return CallSerializer.INSTANCE;
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        writeAddressing(w);
        w.setAttribute("id", this.id);
        w.setAttribute("owner", this.filter);
        w.setAttribute("state", this.policy);
        w.setAttribute("type", this.node);
        w.setAttribute("flag", this.flag);
        w.closeStartTag();
        if (this.tags != null) {
            for (Channel channel : this.tags) {
                w.startTag("channel");
                channel.writeXml(w);
                w.closeEmptyTag();
            }
        }
        w.setMapAttribute("properties", this.map);
        writeTail(w);
    }

    @Override
    protected void readBody(Envelope e) {
        Element in = e.stanza;
        Namespace ns = in.getNamespace();
        this.id = in.getLong("id");
        this.filter = in.getFileType("owner");
        String state = in.getAttribute("state");
        this.policy = state == null ? null : CallState2.parse(state, ns);
        String type = in.getAttribute("type");
        this.node = type == null ? null : CallType2.parse(type, ns);
        this.flag = in.getBoolean("flag");
        List channels = new ArrayList();
        for (Object child : in.getChildren()) {
            Element c = (Element) child;
            if (c.name.equals("channel")) {
                channels.add(Channel.fromXml(c));
            } else if (c.name.equals("properties")) {
                this.map = new HashMap();
                c.fillMap(this.map);
            }
        }
        this.tags = channels.isEmpty() ? null : (Channel[]) channels.toArray(new Channel[channels.size()]);
    }
}
