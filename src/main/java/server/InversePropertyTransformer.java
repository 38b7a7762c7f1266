/*
 * A unary operator named model:inverseProperty that wraps an observed value in a ToggleAction
 * bound to it. evaluate converts the expression inside a script scope that is exited in finally,
 * even when conversion throws.
 */
package server;

public class InversePropertyTransformer extends UnaryOperator {

    @Override
    public Value evaluate(final ExpressionNode expression) {
        try {
            ScriptContext.enterScope(true);
            return apply(expression.toValue());
        } finally {
            ScriptContext.exitScope();
        }
    }

    @Override
    public Value apply(final Value value) {
        final ObservedValue binding = value.asObservedValue();
        // Values that are not observed values yield Operator.DEFAULT instead of a toggle.
        if (binding == null) {
            return Operator.DEFAULT;
        }
        return new ToggleAction(this, binding);
    }

    @Override
    public String getName() {
        return "model:inverseProperty";
    }
}
