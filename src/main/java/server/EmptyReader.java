/*
 * A variant type whose value reader asserts it is never reached and otherwise returns the
 * undefined value.
 */
package server;

import java.io.DataInput;

final class EmptyReader extends VariantType {
    EmptyReader(final int i) {
        super(i);
    }

    @Override
    protected Value readValue(final DataInput in, final byte type) {
        // never expected to be called
        assert false;
        return Value.UNDEFINED;
    }
}
