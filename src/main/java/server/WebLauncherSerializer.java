/*
 * Serializer for HudDocument under type name WebLauncher and version 0. After the base fields it
 * writes one nullable timestamp and reads a timestamp back. Documents compare equal when the base
 * fields match and the timestamps are the same. The HtEvent overloads cast to HudDocument and
 * delegate to the typed methods, and a single shared INSTANCE is built in the static initializer.
 */
package server;

import java.io.IOException;

public class WebLauncherSerializer extends NotifyMessage {
    public static final WebLauncherSerializer INSTANCE;

    public WebLauncherSerializer() {
    }

    /**
     * Read order mirrors writeFields: base fields, then ts.
     */
    public void readFields(final HudDocument m, final ObjectDataReader dis, final int version) throws IOException {
        super.readFields(m, dis, version);
        m.ts = dis.readTimestamp();
    }

    public void writeFields(final HudDocument m, final ObjectDataWriter dos) throws IOException {
        super.writeFields(m, dos);
        dos.writeNullableTimestamp(m.ts);
    }

    protected boolean equalFields(final HudDocument m1, final Object obj, final boolean content) {
        if (m1 == obj) {
            return true;
        }
        // The same reference, including two nulls, counts as equal; a single null does not.
        if (m1 == null || obj == null) {
            return false;
        }
        if (!super.equalFields(m1, obj, content)) {
            return false;
        }
        final HudDocument m2 = (HudDocument) obj;
        // Two null timestamps match, and a null on the m1 side against a set one does not;
        // otherwise isSameAs decides.
        if (m1.ts == null) {
            if (m2.ts != null) {
                return false;
            }
        } else if (!m1.ts.isSameAs(m2.ts)) {
            return false;
        }
        return true;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    static {
        // Runs when the class loads, so INSTANCE is set before any code can reach it through the
        // class.
        INSTANCE = new WebLauncherSerializer();
    }

    @Override
    public HudDocument create() {
        return new HudDocument();
    }

    @Override
    public String getTypeName() {
        return "WebLauncher";
    }

    @Override
    protected boolean equalFields(final HtEvent m, final Object obj, final boolean b) {
        return this.equalFields((HudDocument) m, obj, b);
    }

    @Override
    public void writeFields(final HtEvent m, final ObjectDataWriter out) throws IOException {
        this.writeFields((HudDocument) m, out);
    }

    @Override
    public void readFields(final HtEvent m, final ObjectDataReader in, final int ver) throws IOException {
        this.readFields((HudDocument) m, in, ver);
    }
}
