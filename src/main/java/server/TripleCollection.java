/*
 * Expression node that calls a function with three argument nodes. read looks the function up from
 * a serialized value and then reads the arguments, and toValue passes the three nodes to the
 * function.
 */
package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Call node of a function with 3 arguments; binary tag 4.
 */
final class TripleCollection extends FunctionCall {
    public static ExpressionNode read(DataInput in) throws IOException {
        final Function function = FunctionRegistry.INSTANCE.getFunction(Value.read(in));
        final ExpressionNode[] args = readArguments(in);
        return new TripleCollection(function, Arrays.asList(args));
    }

    TripleCollection(Function function, List args) {
        // args is expected to hold three nodes, because toValue reads indexes 0 to 2.
        super(function, (ExpressionNode[]) args.toArray(new ExpressionNode[3]));
    }

    @Override
    public Value toValue() {
        return function.evaluate(arguments[0], arguments[1], arguments[2]);
    }

    @Override
    protected int tag() {
        return 4;
    }
}
