package server;

// Logical OR over boolean values.
public class OrFunction extends AbstractScriptFunction {

    public OrFunction() {
        super();
    }

    /**
     * FALSE is the identity, matching combineAll, which returns false for no operands.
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
        // Non-short-circuit '|' calls isInteger on every operand, and that result decides each
        // operand's truth.
        return Value.fromBoolean(a.isInteger() | b.isInteger());
    }

    @Override
    public Value applyTernary(Value a, Value b, Value c) {
        return Value.fromBoolean(a.isInteger() | b.isInteger() | c.isInteger());
    }

    @Override
    public Value applyQuaternary(Value a, Value b, Value c, Value d) {
        return Value.fromBoolean(a.isInteger() | b.isInteger() | c.isInteger() | d.isInteger());
    }

    @Override
    public Value applyVarargs(Value... operands) {
        boolean value = false;

        for (int i = 0; i < operands.length; i++) {
            value |= operands[i].isInteger();
        }

        return Value.fromBoolean(value);
    }

    @Override
    public String getName() {
        return "or";
    }

    @Override
    protected int getFixedArity() {
        // Same precedence as the other variadic functions here.
        return -1;
    }
}
