/*
 * Node that calls a two-argument function: read finds the function from the stream's first value
 * and reads the argument nodes, and toValue passes nodes 0 and 1 to it.
 */
package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Call node of a function with 2 arguments; binary tag 3.
 */
final class PairCollection extends FunctionCall {
    public static ExpressionNode read(DataInput in) throws IOException {
        final Function function = FunctionRegistry.INSTANCE.getFunction(Value.read(in));
        final ExpressionNode[] args = readArguments(in);
        return new PairCollection(function, Arrays.asList(args));
    }

    PairCollection(Function function, List args) {
        // When the list holds fewer than two nodes, the unused slots of the array stay null.
        super(function, (ExpressionNode[]) args.toArray(new ExpressionNode[2]));
    }

    @Override
    public Value toValue() {
        return function.evaluate(arguments[0], arguments[1]);
    }

    @Override
    protected int tag() {
        return 3;
    }
}
