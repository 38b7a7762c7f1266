package server;

/**
 * Script function "time:span": the milliseconds from the first time to the second, or to now
 * (Environment.now) when only one is given.
 */
public class SpanFunction extends AbstractScriptFunction {
    @Override
    public Value applyUnary(Value from) {
        return applyBinary(from, Environment.nowValue());
    }

    @Override
    public Value applyBinary(Value from, Value to) {
        return Value.fromLong(to.asLong() - from.asLong());
    }

    @Override
    public String getName() {
        return "time:span";
    }

    @Override
    protected int getFixedArity() {
        return 6;
    }
}
