/*
 * Evaluates an expression with the value of a context expression pushed as the current script
 * scope.
 */
package server;

public class ContextFunction extends AbstractScriptFunction {

    @Override
    public Value evaluate(ExpressionNode context, ExpressionNode expr) {
        final Value value = context.toValue().getSelf();

        try {
            ScriptContext.enterValue(value);
            return expr.toValue();
        } finally {
            ScriptContext.exitScope();
        }
    }

    @Override
    public String getName() {
        return "context";
    }

    @Override
    protected int getFixedArity() {
        return 4;
    }
}
