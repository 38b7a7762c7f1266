package server;

/**
 * Scope in which a script expression is evaluated.
 */
public interface ScriptEnvironment {
    ScriptEnvironment ROOT = new RootContext();

    Value evaluateWith(ExpressionNode child);

    Value getCurrentValue();

    ScriptEnvironment getParent();

    boolean isRoot();
}
