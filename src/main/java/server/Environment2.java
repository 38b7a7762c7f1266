package server;

/**
 * Scope in which a script expression is evaluated.
 */
public interface Environment2 {
    Environment2 ROOT = new RootContext();

    Value evaluateWith(ExpressionNode child);

    Value getCurrentValue();

    Environment2 getParent();

    boolean isRoot();
}
