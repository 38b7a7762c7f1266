/*
 * Alert stanza that reads its type, ids, display time, message, title, optional entry id, sender
 * and parameter map from an incoming envelope. It writes the same fields back as XML attributes
 * and child elements. Binary serialization goes through the shared alert serializer.
 */
package server;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AlertMessage extends DefaultStatusBase {

    public static final String BROADCAST = "q-broadcast";
    public static final String VOICEMAIL = "voicemail";
    public static final String ALERT = "q-alert";
    public static final String CONF_JOIN = "conf-join";
    public static final String CONF_KICKOUT = "conf-kickout";
    public static final String TRANSFER = "transfer";

    public String type;
    public String alertId;
    public String message;
    /**
     * The 10000 default applies only to alerts built in code; readBody overwrites it with whatever
     * getIntAttribute returns.
     */
    public int displayTime = 10000;

    public CallerId from;
    public int titleId;
    public Map parameters;
    public FileType entryId;

    @Override
    public boolean isStatusSupported() {
        return true;
    }

    @Override
    public AlertMessageSerializer getSerializer() {
        return AlertMessageSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope c) {
        Element element = c.stanza;
        this.type = element.getAttribute("type");
        this.alertId = element.getAttribute("alertId");
        this.displayTime = element.getIntAttribute("displayTime");
        this.message = element.getAttribute("message");
        this.titleId = element.getIntAttribute("title");
        // A fresh map on every read, so parameters from an earlier read do not linger; it stays
        // empty when no parameters child is present.
        this.parameters = new HashMap();
        this.entryId = c.stanza.getFileTypeAttribute("entryId");
        // Children other than from and parameters are ignored; a repeated from keeps the last one,
        // and repeated parameters children all fill the same map.
        for (Iterator i = element.getChildren().iterator(); i.hasNext();) {
            Element child = (Element) i.next();
            String name = child.name;
            if (name.equals("from")) {
                this.from = CallerId.fromElement(child);
            } else if (name.equals("parameters")) {
                child.fillMap(this.parameters);
            }
        }
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        // Every attribute must be set before closeStartTag; after it only child content can be
        // written.
        writeAddressing(writer);
        writer.setAttribute("type", (CharSequence) this.type);
        writer.setAttribute("alertId", (CharSequence) this.alertId);
        writer.setAttribute("displayTime", this.displayTime);
        writer.setAttribute("message", (CharSequence) this.message);
        writer.setAttribute("title", this.titleId);
        // The entryId attribute is left out entirely when the field is null.
        if (this.entryId != null) {
            writer.setAttribute("entryId", this.entryId);
        }
        writer.closeStartTag();
        if (this.from != null) {
            writer.startTag("from");
            this.from.serialize(writer);
            writer.endTag("from");
        }
        // The parameters are written after the start tag is closed and after the optional from
        // child.
        writer.setMapAttribute("parameters", this.parameters);
        writeTail(writer);
    }
}
