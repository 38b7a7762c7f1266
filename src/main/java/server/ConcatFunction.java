/*
 * Script function that joins any number of arguments through ConcatHelper; a single argument is
 * returned unchanged and the value reported by getValue is undefined.
 */
package server;

public class ConcatFunction extends AbstractScriptFunction {

    @Override
    public Value getValue() {
        return Value.UNDEFINED;
    }

    @Override
    public Value applyUnary(Value operand) {
        // A single undefined operand stays undefined; any other single operand is returned as is,
        // without being converted or copied.
        if (operand.isUndefined()) {
            return Value.UNDEFINED;
        }

        return operand;
    }

    @Override
    public Value applyBinary(Value a, Value b) {
        // All fixed-arity forms delegate to applyVarargs, so every concatenation goes through
        // ConcatHelper.
        return applyVarargs(a, b);
    }

    @Override
    public Value applyTernary(Value a, Value b, Value c) {
        return applyVarargs(a, b, c);
    }

    @Override
    public Value applyQuaternary(Value a, Value b, Value c, Value d) {
        return applyVarargs(a, b, c, d);
    }

    @Override
    public Value applyVarargs(Value... operands) {
        return ConcatHelper.concat(operands);
    }

    @Override
    public String getName() {
        return "concatId";
    }

    @Override
    protected int getFixedArity() {
        // Any number of arguments, as OrFunction.
        return -1;
    }
}
