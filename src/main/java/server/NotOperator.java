/*
 * Unary operator named "not" that returns the operand's own not().
 */
package server;

public class NotOperator extends UnaryOperator {
    @Override
    public Value apply(Value operand) {
        return operand.not();
    }

    @Override
    public String getName() {
        return "not";
    }
}
