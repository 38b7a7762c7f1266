/*
 * Serializes the LoginComplete message, a ProvisioningResult whose result status travels as its
 * code string after the base fields. The ActionIdBase and HtEvent overloads cast and forward to
 * the typed read, write and equality methods, so they accept only ProvisioningResult instances.
 */
package server;

import java.io.IOException;

public class LoginCompleteSerializer extends ActionSchema {
    public static final LoginCompleteSerializer INSTANCE = new LoginCompleteSerializer();

    public LoginCompleteSerializer() { }

    public void readBody(ProvisioningResult msg, ObjectDataReader r, int version) throws IOException {
        // super.readFields reads the base fields. Calling the overridden readFields here would
        // route back into readBody.
        super.readFields(msg, r, version);
        String strResult = r.readUTF();
        // A null code stays null; otherwise LoginStatus.fromId maps the code back, the reverse of
        // getCode in writeBody.
        msg.result = strResult == null ? null : LoginStatus.fromId(strResult);
    }

    public void writeBody(ProvisioningResult msg, ObjectDataWriter w) throws IOException {
        super.writeFields(msg, w);
        String strResult = msg.result == null ? null : msg.result.getCode();
        w.writeUTF(strResult);
    }

    /**
     * The same object is equal, and a single null is not. Otherwise the base fields must match,
     * and the two results must both be null or equal.
     */
    protected boolean equalFields(ProvisioningResult msg1, Object msg2, boolean exact) {
        if (msg1 == msg2) {
            return true;
        } else if (msg1 != null && msg2 != null) {
            if (!super.equalsFields(msg1, msg2, exact)) {
                return false;
            } else {
                ProvisioningResult m2 = (ProvisioningResult)msg2;
                if (msg1.result == null) {
                    if (m2.result != null) {
                        return false;
                    }
                } else if (!msg1.result.equals(m2.result)) {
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
    public ProvisioningResult create() {
        return new ProvisioningResult();
    }

    @Override
    public String describe() {
        return "LoginComplete";
    }

    @Override
    protected boolean equalsFields(ActionIdBase m1, Object m2, boolean exact) {
        return equalFields((ProvisioningResult)m1, m2, exact);
    }

    @Override
    public void writeFields(ActionIdBase msg, ObjectDataWriter w) throws IOException {
        writeBody((ProvisioningResult)msg, w);
    }

    @Override
    public void readFields(ActionIdBase msg, ObjectDataReader r, int format) throws IOException {
        readBody((ProvisioningResult)msg, r, format);
    }

    @Override
    protected boolean equalsFields(HtEvent m1, Object m2, boolean exact) {
        return equalFields((ProvisioningResult)m1, m2, exact);
    }

    @Override
    public void writeFields(HtEvent msg, ObjectDataWriter w) throws IOException {
        writeBody((ProvisioningResult)msg, w);
    }

    @Override
    public void readFields(HtEvent msg, ObjectDataReader r, int format) throws IOException {
        readBody((ProvisioningResult)msg, r, format);
    }
}
