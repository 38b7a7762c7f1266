package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads an expression of binary tag 7: a node holding one stored value.
 */
final class ObjectValue {
    private ObjectValue() {
    }

    static AbstractValue2 read(DataInput in) throws IOException {
        return new ValueNode(Value.read(in));
    }
}
