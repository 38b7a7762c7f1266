/*
 * Reads one double with DataInput.readDouble, ignoring flags, and wraps it with Value.fromDouble.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

final class DoubleValueReader extends VariantType {

    DoubleValueReader(int header) {
        super(header);
    }

    @Override
    protected Value readValue(DataInput source, byte flags)
            throws IOException {
        return Value.fromDouble(source.readDouble());
    }

}
