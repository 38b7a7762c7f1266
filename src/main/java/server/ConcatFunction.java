package server;

public class ConcatFunction extends AbstractScriptFunction {

    @Override
    public Value getIdentity() {
        // UNDEFINED serves as the identity value for concatenation.
        return Value.UNDEFINED;
    }

    @Override
    public Value simplify(Value operand) {
        if (operand.isUndefined()) {
            return Value.UNDEFINED;
        }

        return operand;
    }

    @Override
    public Value combine2(Value a, Value b) {
        // All fixed-arity forms delegate to combineAll, so every concatenation goes through
        // ConcatHelper.
        return combineAll(a, b);
    }

    @Override
    public Value combine3(Value a, Value b, Value c) {
        return combineAll(a, b, c);
    }

    @Override
    public Value combine4(Value a, Value b, Value c, Value d) {
        return combineAll(a, b, c, d);
    }

    @Override
    public Value combineAll(Value... operands) {
        return ConcatHelper.concat(operands);
    }

    @Override
    public String getName() {
        return "concatId";
    }

    @Override
    protected int getPrecedence() {
        // Same precedence as OrFunction.
        return -1;
    }
}
