/*
 * Serializable value that wraps a byte array and writes it as a length-prefixed block. For three
 * bytes, writeBody writes the int 3 and then the three bytes, seven bytes in all. A null array is
 * written as length -1, so it stays distinct from an empty array written as 0, and isUndefined
 * also reports true for it.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

public class BinaryPayload extends IdentityKey {
    public static final VariantType TYPE = new BytesValueReader(141);

    public final byte[] data;

    public BinaryPayload(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean isSerializable() {
        return true;
    }

    @Override
    protected void writeBody(DataOutput output) throws IOException {
        if (this.data == null) {
            output.writeInt(-1);
            return;
        }
        output.writeInt(this.data.length);
        output.write(this.data, 0, this.data.length);
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean isUndefined() {
        return super.isUndefined() || this.data == null;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
