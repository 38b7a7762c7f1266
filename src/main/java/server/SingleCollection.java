/*
 * Expression node that applies a one-argument function. read rebuilds it from binary input: the
 * function's key first, then the arguments. toValue hands that single argument to the function.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Call node of a function with 1 argument; binary tag 2.
 */
final class SingleCollection extends FunctionCall {
    public static ExpressionNode read(DataInput in) throws IOException {
        final Function function = FunctionRegistry.INSTANCE.getFunction(Value.read(in));
        final ExpressionNode[] args = readArguments(in);
        // Only args[0] is kept. An empty argument array throws here.
        return new SingleCollection(function, args[0]);
    }

    SingleCollection(Function function, ExpressionNode arg) {
        super(function, new ExpressionNode[] {arg});
    }

    @Override
    public Value toValue() {
        return function.evaluate(arguments[0]);
    }

    @Override
    protected int tag() {
        return 2;
    }
}
