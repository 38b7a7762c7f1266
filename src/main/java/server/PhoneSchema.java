package server;

import java.io.IOException;

/**
 * Serializer for PhoneElement, the caller phone event, under type name "Phone" and version 0. The body holds
 * the fields of its base, then phone.
 */
public class PhoneSchema extends ProtocolType<PhoneElement> {

    public static final PhoneSchema INSTANCE = new PhoneSchema();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public PhoneElement newInstance() {
        return new PhoneElement();
    }

    @Override
    public String getTypeName() {
        return "Phone";
    }

    @Override
    public void readFields(PhoneElement x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        x.phone = in.readUTF();
    }

    @Override
    public void writeFields(PhoneElement x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeUTF(x.phone);
    }

    @Override
    protected boolean equalFields(PhoneElement x, Object other, boolean strict) {
        PhoneElement o = (PhoneElement) other;
        return super.equalFields(x, other, strict) && equalOrNull(x.phone, o.phone);
    }
}
