/*
 * Reads an int count, then that many values through Value.read into a new ValueList. A count of
 * zero or less gives an empty list.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads a ValueList: the count, then each value.
 */
final class ListVariantType extends VariantType {
    ListVariantType(int id) {
        super(id);
    }

    @Override
    protected Value readValue(DataInput in, byte flags) throws IOException {
        final ValueList result = new ValueList();
        for (int i = in.readInt(); i > 0; i--) {
            result.list.add(Value.read(in));
        }
        return result;
    }
}
