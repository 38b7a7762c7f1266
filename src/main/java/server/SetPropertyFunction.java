package server;

public class SetPropertyFunction extends BinaryOperator {
    @Override
    public Value apply(final Value target, final Value value) {
        // a target that is not an observed value yields NULL; otherwise the set goes through a
        // DeferredDispatch.
        final ObservedValue holder = target.asObservedValue();
        if (holder == null) {
            return Operator.NULL;
        }
        return new DeferredDispatch(this, holder, value);
    }

    @Override
    public String getName() {
        return "model:setProperty";
    }

    @Override
    public boolean isDeterministic() {
        return false;
    }
}
