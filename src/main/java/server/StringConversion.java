/*
 * Unary script function string that returns the argument's toStringValue result.
 */
package server;

public class StringConversion extends UnaryOperator {
    @Override
    public Value apply(Value value) {
        return value.toStringValue();
    }

    @Override
    public String getName() {
        return "string";
    }
}
