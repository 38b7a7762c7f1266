/*
 * Script function "and" that converts each argument with asBoolean and returns true only when
 * every one is true.
 */
package server;

public class AndOperator extends AbstractScriptFunction {

    public Value getValue() {
        return Value.FALSE;
    }

    public Value applyUnary(Value value) {
        return value;
    }

    public Value applyBinary(Value first, Value second) {
        // Uses the non-short-circuit &, so asBoolean runs on every operand even after one is
        // false.
        return Value.fromBoolean(first.asBoolean() & second.asBoolean());
    }

    @Override
    public Value applyTernary(Value first, Value second, Value third) {
        return Value.fromBoolean(first.asBoolean() & second.asBoolean() & third.asBoolean());
    }

    @Override
    public Value applyQuaternary(Value first, Value second, Value third, Value fourth) {
        return Value.fromBoolean(first.asBoolean() & second.asBoolean() & third.asBoolean() & fourth.asBoolean());
    }

    @Override
    public Value applyVarargs(Value... values) {
        // Starting at true makes an empty argument list yield true; null entries are skipped
        // rather than counted as false, e.g. (true, null) gives true.
        boolean r = true;
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                r &= values[i].asBoolean();
            }
        }
        return Value.fromBoolean(r);
    }

    @Override
    public String getName() {
        return "and";
    }

    @Override
    protected int getFixedArity() {
        return -1;
    }
}
