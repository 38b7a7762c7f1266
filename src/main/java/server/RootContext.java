/*
 * Top of the script environment chain. It has no parent, its current value is
 * RootElement.INSTANCE, and evaluateWith runs a child inside it.
 */
package server;

final class RootContext implements ScriptEnvironment {
    @Override
    public Value evaluateWith(ExpressionNode child) {
        try {
            ScriptContext.enter(this);
            return child.toValue();
        } finally {
            // Pops in finally so the scope stack stays balanced when toValue throws.
            ScriptContext.exitScope();
        }
    }

    @Override
    public Value getCurrentValue() {
        return RootElement.INSTANCE;
    }

    @Override
    public ScriptEnvironment getParent() {
        return null;
    }

    @Override
    public boolean isRoot() {
        return true;
    }
}
