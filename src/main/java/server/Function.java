package server;

import java.util.List;

/**
 * A script function, looked up by getName. Each evaluate resolves its argument nodes and hands the
 * values to the apply of the same arity.
 */
public interface Function {
    Value getValue();

    Value evaluate(AbstractValue2 argument);

    Value evaluate(AbstractValue2 first, AbstractValue2 second);

    Value evaluate(AbstractValue2 first, AbstractValue2 second, AbstractValue2 third);

    Value evaluate(AbstractValue2 first, AbstractValue2 second, AbstractValue2 third, AbstractValue2 fourth);

    Value evaluate(AbstractValue2[] arguments);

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

    AbstractValue2 materialize(AbstractValue2 expression);
}
