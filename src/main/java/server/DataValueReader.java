package server;

import java.io.DataInput;
import java.io.IOException;

final class DataValueReader extends VariantType {
    DataValueReader(final int n) {
        super(n);
    }

    /**
     * the type byte b is ignored; SerialContext alone decodes the value.
     */
    @Override
    protected Value readValue(final DataInput dataInput, final byte b) throws IOException {
        return SerialContext.read(dataInput);
    }
}
