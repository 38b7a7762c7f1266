/*
 * Serializes the Webpanel message, a PanelLink whose baseUrl string follows the base fields. The
 * HtEvent overloads cast to PanelLink and forward to the typed read, write and equality methods.
 */
package server;

import java.io.IOException;

public class WebpanelSerializer extends NotifyMessage {
    public static final WebpanelSerializer INSTANCE = new WebpanelSerializer();

    public WebpanelSerializer() { }

    public void readBody(PanelLink msg, ObjectDataReader r, int version) throws IOException {
        // The base fields come first and are read through super, so the call does not route back
        // into readBody. writeBody keeps the same order.
        super.readFields(msg, r, version);
        msg.baseUrl = r.readUTF();
    }

    public void writeBody(PanelLink msg, ObjectDataWriter w) throws IOException {
        super.writeFields(msg, w);
        w.writeUTF(msg.baseUrl);
    }

    /**
     * The same object is equal, and a single null is not. Otherwise the base fields must match,
     * and both baseUrl values must be null or equal.
     */
    protected boolean equalFields(PanelLink msg1, Object msg2, boolean exact) {
        if (msg1 == msg2) {
            return true;
        } else if (msg1 != null && msg2 != null) {
            if (!super.equalsFields(msg1, msg2, exact)) {
                return false;
            } else {
                PanelLink m2 = (PanelLink)msg2;
                if (msg1.baseUrl == null) {
                    if (m2.baseUrl != null) {
                        return false;
                    }
                } else if (!msg1.baseUrl.equals(m2.baseUrl)) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public PanelLink create() {
        return new PanelLink();
    }

    @Override
    public String describe() {
        return "Webpanel";
    }

    @Override
    protected boolean equalsFields(HtEvent m1, Object m2, boolean exact) {
        return equalFields((PanelLink)m1, m2, exact);
    }

    @Override
    public void writeFields(HtEvent msg, ObjectDataWriter w) throws IOException {
        writeBody((PanelLink)msg, w);
    }

    @Override
    public void readFields(HtEvent msg, ObjectDataReader r, int format) throws IOException {
        readBody((PanelLink)msg, r, format);
    }

}
