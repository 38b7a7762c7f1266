package server;

// Logical OR over boolean values.
public class OrFunction extends AbstractScriptFunction {

    public OrFunction() {
        super();
    }

    /**
     * FALSE is the identity, matching applyVarargs, which returns false for no operands.
     */
    @Override
    public Value getValue() {
        return Value.FALSE;
    }

    @Override
    public Value applyUnary(Value operand) {
        return operand;
    }

    @Override
    public Value applyBinary(Value a, Value b) {
        // Non-short-circuit '|' calls asBoolean on every operand, and that result decides each
        // operand's truth.
        return Value.fromBoolean(a.asBoolean() | b.asBoolean());
    }

    @Override
    public Value applyTernary(Value a, Value b, Value c) {
        return Value.fromBoolean(a.asBoolean() | b.asBoolean() | c.asBoolean());
    }

    @Override
    public Value applyQuaternary(Value a, Value b, Value c, Value d) {
        return Value.fromBoolean(a.asBoolean() | b.asBoolean() | c.asBoolean() | d.asBoolean());
    }

    @Override
    public Value applyVarargs(Value... operands) {
        boolean value = false;

        for (int i = 0; i < operands.length; i++) {
            value |= operands[i].asBoolean();
        }

        return Value.fromBoolean(value);
    }

    @Override
    public String getName() {
        return "or";
    }

    @Override
    protected int getFixedArity() {
        // Any number of arguments, as the other variadic functions here.
        return -1;
    }
}
