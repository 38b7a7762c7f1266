/*
 * Queue entry carrying a list of addresses and a logical timestamp, with two XML forms chosen by
 * whether the envelope or the writer output is batched. In batched form the ids travel as one list
 * attribute. Otherwise they sit as "id" elements with a "value" attribute inside an "ids" child,
 * and an "Update" action attribute is also written. loadFromXml reads either form, while
 * writeAttributes and writeChildren together write it, so both sides must agree on batching for a
 * round trip.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class IdListUpdate extends QueueEntryBase
{
    public List ids;
    public LogicalTimestamp timestamp;

    @Override
    public QueueMemberListSerializer getSerializer() { return QueueMemberListSerializer.INSTANCE; }

    @Override
    protected void loadFromXml(final Envelope envelope)
    {
        Element el = envelope.stanza;
        this.timestamp = el.getTimestamp("ts");
        Collection children = el.getChildren();
        // Batched input takes the ids directly from the "ids" attribute (getList). Otherwise they are nested
        // "id" elements under "ids" children, each carrying a "value" address.
        if (envelope.getAttributes().isBatched()) {
            this.ids = el.getList("ids");
        } else {
            this.ids = new ArrayList();
            Iterator it = children.iterator();
            while (it.hasNext()) {
                Element child = (Element) it.next();
                Collection children2 = child.getChildren();
                // Children not named "ids" are skipped, as are entries inside them not named "id".
                // Several "ids" children all append to the same list.
                if (child.name.equals("ids")) {
                    Iterator it2 = children2.iterator();
                    while (it2.hasNext()) {
                        Element entry = (Element) it2.next();
                        if (entry.name.equals("id")) {
                            Address id = entry.getAddress("value");
                            this.ids.add(id);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void writeAttributes(XmlWriter writer)
    {
        super.writeAttributes(writer);
        // The action attribute is written only in non-batched form, and loadFromXml never reads it
        // back.
        if (!writer.getOutput().isBatched()) {
            writer.setAttribute("action", (CharSequence) "Update");
        }
        writer.setAttribute("ts", timestamp);
        if (writer.getOutput().isBatched()) { writer.setAddressListAttribute("ids", this.ids); }
    }

    @Override
    protected void writeChildren(XmlWriter writer)
    {
        super.writeChildren(writer);
        // Batched output already carried the ids as an attribute, so no children are written here.
        // An empty list still writes an empty "ids" element.
        if (!writer.getOutput().isBatched()) {
            writer.startTag("ids").closeStartTag();
            Iterator it = this.ids.iterator();
            while (it.hasNext()) {
                Address id = (Address)it.next();
                writer.startTag("id");
                writer.setAttribute("value", id);
                writer.closeEmptyTag();
            }
            writer.endTag("ids");
        }
    }
}
