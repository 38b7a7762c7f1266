/*
 * Binary script operator named div that delegates to Value.divide.
 */
package server;

public class DivideFunction extends BinaryOperator {
    @Override
    public Value apply(Value left, Value right) {
        return left.divide(right);
    }

    @Override
    public String getName() {
        return "div";
    }
}
