/*
 * Variant type that reads a value as one modified-UTF-8 string and turns it into an ExtensionId
 * through Value.fromString.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

final class UtfValueReader extends VariantType
{
    /**
     * The flag follows ExtensionId's assertion status, not this class's.
     */
    private static final boolean assertionsDisabled = !ExtensionId.class.desiredAssertionStatus();

    UtfValueReader(int tag) { super(tag); }

    @Override
    protected Value readValue(DataInput in, byte tag) throws IOException
    {
        if (!assertionsDisabled && in == null) { throw new AssertionError(); }
        String str = in.readUTF();
        return ExtensionId.fromValue(Value.fromString(str));
    }
}
