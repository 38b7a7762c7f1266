package server;

import java.util.List;

/**
 * A script function, looked up by getName. Each evaluate resolves its argument nodes and hands the
 * values to the apply of the same arity.
 */
public interface Function {
    Value getValue();

    Value evaluate(ExpressionNode argument);

    Value evaluate(ExpressionNode first, ExpressionNode second);

    Value evaluate(ExpressionNode first, ExpressionNode second, ExpressionNode third);

    Value evaluate(ExpressionNode first, ExpressionNode second, ExpressionNode third, ExpressionNode fourth);

    Value evaluate(ExpressionNode[] arguments);

    Value applyUnary(Value value);

    Value applyBinary(Value first, Value second);

    Value applyTernary(Value first, Value second, Value third);

    Value applyQuaternary(Value first, Value second, Value third, Value fourth);

    Value applyVarargs(Value... values);

    void describeParameters(List list);

    String getName();

    boolean isDeterministic();

    boolean isPure();

    boolean isStateful();

    boolean isSupported(int n);

    ExpressionNode materialize(ExpressionNode expression);
}
