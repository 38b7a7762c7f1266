/*
 * An event carrying a server id, a logical timestamp, a map from group keys to permission records,
 * and an allow-all flag, serialized by FullPermissionsSerializer. XML output wraps the
 * serializer's binary form in an element named after the type. writeBody resets the shared output
 * buffer, writes the status through the serializer, flushes the stream and embeds the bytes, and
 * readBody reads that binary form back. toDebugString renders every field and lists the groups
 * sorted by key.
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class ServerStatus extends HtEvent {
    public ServerId server;
    public LogicalTimestamp stamp;
    public Map groups;
    public boolean allowAll;

    public ServerStatus() {
        // Starting with an empty map lets readGroup and toDebugString use it without a null check.
        groups = new HashMap();
    }

    public FullPermissionsSerializer getSerializer() {
        return FullPermissionsSerializer.INSTANCE;
    }

    protected void writeProperties(final XmlWriter xmlWriter) throws IOException {
        writeBody(xmlWriter);
    }

    protected void readBody(final Envelope envelope) throws IOException {
        this.readFromBinary(envelope);
    }

    private void readGroup(final Element parent) {
        final Iterator children = parent.getChildren().iterator();
        while (children.hasNext()) {
            final Element element = (Element) children.next();
            // Only the first child named group is stored, under its key attribute; the return
            // skips any later group children.
            if (Strings.equals("group", element.name)) {
                final String attribute = element.getAttribute("key");
                this.groups.put(attribute, PermissionRecord.fromXml(element));
                return;
            }
        }
    }

    protected void writeBody(final XmlWriter xmlWriter) throws IOException {
        final String typeName = this.getSerializer().getTypeName();
        xmlWriter.startTag(typeName);
        xmlWriter.closeStartTag();
        // The reset keeps bytes from an earlier write out of this element.
        this.outputBuffer.reset();
        this.getSerializer().writeStatusWithLookup(this, this.outputStream,
                                 xmlWriter.getOutput());
        // Flushing moves any bytes still held by the stream into the buffer before the buffer is
        // copied.
        this.outputStream.flush();
        xmlWriter.writeBytes(this.outputBuffer.toByteArray());
        xmlWriter.endTag(typeName);
    }

    public String toDebugString() {
        final Appender appender = TextPool.borrow();
        appender.appendText(this.getClass().getSimpleName()).append('[');
        appender.appendText("allowAll=").appendValue(this.allowAll)
                .appendText(", ");
        appender.appendText("server=").appendValue(this.server)
                .appendText(", ");
        // stamp must be set, or toString throws.
        appender.appendText("timestamp=").appendText(this.stamp.toString())
                .appendText(", ");
        appender.appendText("groups:{\n");
        // A TreeSet copy sorts the keys, so for example admin prints before users and the output
        // stays stable. The keys must be Strings for the cast below.
        final Iterator iterator = new TreeSet(this.groups.keySet()).iterator();
        while (iterator.hasNext()) {
            final String str = (String) iterator.next();
            appender.append('\t').appendText(str).appendText(": ");
            appender.appendText(((PermissionRecord) this.groups.get(str))
                                        .dump()).append('\n');
        }
        appender.appendText("}]");
        return appender.toText();
    }
}
