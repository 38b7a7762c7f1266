/*
 * Reads and writes an ExtensionInfo by letting the server-attribute serializer base handle its
 * fields first, then the extension, enabled flag, device and caller match in a fixed order.
 * equalFields compares those same fields. Any field added to the type must go into readFields,
 * writeFields and equalFields at the same position. INSTANCE is one shared serializer.
 */
package server;

import java.io.IOException;

/**
 * Serializer of ExtensionInfo, type name "Extension": the server attributes, then extension,
 * enabled, device and caller match.
 */
public class ExtensionInfoSerializer extends ServerAttributeSerializer<ExtensionInfo> {

    public static final ExtensionInfoSerializer INSTANCE = new ExtensionInfoSerializer();

    @Override
    public void readFields(ExtensionInfo x, ObjectDataReader in, int version) throws IOException {
        // The base fields come first in the stream, and the following reads must stay in the same
        // order as the writes in writeFields.
        super.readFields(x, in, version);
        x.extension = in.readUTF();
        x.enabled = in.readBoolean();
        x.device = in.readChannelId();
        x.callerMatch = in.readUTF();
    }

    @Override
    public void writeFields(ExtensionInfo x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeUTF(x.extension);
        out.writeBoolean(x.enabled);
        out.writeNullableChannelId(x.device);
        out.writeUTF(x.callerMatch);
    }

    @Override
    protected boolean equalFields(ExtensionInfo x, Object other, boolean strict) {
        ExtensionInfo that = (ExtensionInfo) other;
        // The && chain stops at the first difference, starting with the base fields. For example,
        // two infos that differ only in enabled compare unequal.
        return super.equalFields(x, other, strict) && equalOrNull(x.extension, that.extension)
                && x.enabled == that.enabled && equalOrNull(x.device, that.device)
                && equalOrNull(x.callerMatch, that.callerMatch);
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ExtensionInfo newInstance() {
        return new ExtensionInfo();
    }

    @Override
    public String getTypeName() {
        return "Extension";
    }
}
