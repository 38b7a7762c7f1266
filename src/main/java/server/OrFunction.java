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
    public Value getIdentity() {
        return Value.FALSE;
    }

    @Override
    public Value simplify(Value operand) {
        return operand;
    }

    @Override
    public Value combine2(Value a, Value b) {
        // Non-short-circuit '|' calls isInteger on every operand, and that result decides each
        // operand's truth.
        return Value.fromBoolean(a.isInteger() | b.isInteger());
    }

    @Override
    public Value combine3(Value a, Value b, Value c) {
        return Value.fromBoolean(a.isInteger() | b.isInteger() | c.isInteger());
    }

    @Override
    public Value combine4(Value a, Value b, Value c, Value d) {
        return Value.fromBoolean(a.isInteger() | b.isInteger() | c.isInteger() | d.isInteger());
    }

    @Override
    public Value combineAll(Value... operands) {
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
    protected int getPrecedence() {
        // Same precedence as the other variadic functions here.
        return -1;
    }
}
