/*
 * Call node for a function with no arguments. It is read from a function key followed by an int,
 * and its value comes straight from the function.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Call node of a function with 0 arguments; binary tag 1.
 */
final class EmptyCollection extends FunctionCall {
    public static ExpressionNode read(DataInput in) throws IOException {
        final Function function = FunctionRegistry.INSTANCE.getFunction(Value.read(in));
        // Reads and discards the int that follows the function key.
        in.readInt();
        return new EmptyCollection(function);
    }

    EmptyCollection(Function function) {
        super(function, new ExpressionNode[0]);
    }

    @Override
    public Value toValue() {
        return function.getValue();
    }

    @Override
    protected int tag() {
        return 1;
    }
}
