/*
 * Writes, reads and compares BargeMessage events, extending the ConnectionEventType handling of
 * the shared connection-event fields with the barged extension. Each method runs the base step
 * first, so in the binary form bargedExtension always sits after the inherited fields.
 */
package server;

import java.io.IOException;

/**
 * Serializer for BargeMessage, the barged extension event, under type name "BargeMessage" and version 0. The body holds
 * the fields of its base, then bargedExtension.
 */
public class BargeMessageSerializer extends ConnectionEventType<BargeMessage> {

    public static final BargeMessageSerializer INSTANCE = new BargeMessageSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public BargeMessage newInstance() {
        return new BargeMessage();
    }

    @Override
    public String getTypeName() {
        return "BargeMessage";
    }

    @Override
    public void readFields(BargeMessage x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.bargedExtension = in.readExtension();
    }

    @Override
    public void writeFields(BargeMessage x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeExtension(x.bargedExtension);
    }

    @Override
    protected boolean equalFields(BargeMessage x, Object other, boolean strict) {
        BargeMessage o = (BargeMessage) other;
        // strict is passed only to the base comparison; the extension is compared the same way
        // either way.
        return super.equalFields(x, other, strict) && equalOrNull(x.bargedExtension, o.bargedExtension);
    }
}
