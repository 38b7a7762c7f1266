/*
 * Expression node for a call to a function with four arguments, tagged 5 in the binary form. read
 * resolves the function through FunctionRegistry from a serialized Value, then reads the argument
 * nodes. toValue passes the four stored arguments to the function's evaluate.
 */
package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Call node of a function with 4 arguments; binary tag 5.
 */
final class QuadCollection extends FunctionCall {
    public static ExpressionNode read(DataInput in) throws IOException {
        final Function function = FunctionRegistry.INSTANCE.getFunction(Value.read(in));
        final ExpressionNode[] args = readArguments(in);
        return new QuadCollection(function, Arrays.asList(args));
    }

    QuadCollection(Function function, List args) {
        // toValue reads arguments[0] to arguments[3], so the list should hold four nodes; with
        // fewer, toArray writes null after the last one.
        super(function, (ExpressionNode[]) args.toArray(new ExpressionNode[4]));
    }

    @Override
    public Value toValue() {
        return function.evaluate(arguments[0], arguments[1], arguments[2], arguments[3]);
    }

    @Override
    protected int tag() {
        return 5;
    }
}
