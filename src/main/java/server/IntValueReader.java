/*
 * Decodes a Value from a four-byte big-endian int and ignores the code byte it is given.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

final class IntValueReader extends VariantType
{
    IntValueReader(final int code) {
        super(code);
    }
    
    @Override
    protected Value readValue(final DataInput in, final byte code) throws IOException {
        return Value.fromInt(in.readInt());
    }
}
