/*
 * Base class for script functions that turns argument expressions into values and passes them to
 * an apply method for that arity. Each evaluate overload reads every argument's value first, then
 * calls the matching applyUnary, applyBinary, applyTernary, applyQuaternary or applyVarargs. The
 * defaults here assert false and return Value.UNDEFINED, so a subclass overrides only the arities
 * it accepts. isSupported reads a bit mask from getFixedArity, and materialize folds a constant
 * expression into a wrapped value inside a ScriptContext scope.
 */
package server;

import java.util.List;

public abstract class AbstractScriptFunction implements Function {
    /**
     * A function used as a bare value rather than called has nothing to give, so this asserts and
     * yields UNDEFINED.
     */
    @Override
    public Value getValue() {
        assert false : "Invalid usage of " + this.getName() + "() in script";
        return Value.UNDEFINED;
    }

    /**
     * The argument is evaluated before the apply call; a null from either step fails an assertion
     * when assertions are enabled.
     */
    @Override
    public Value evaluate(final ExpressionNode argument) {
        final Value value = argument.getValue();
        assert value != null;
        final Value result = this.applyUnary(value);
        assert result != null : "result of " + this.getName() + " is null";
        return result;
    }

    @Override
    public Value evaluate(final ExpressionNode firstArgument, final ExpressionNode secondArgument) {
        final Value first = firstArgument.getValue();
        final Value second = secondArgument.getValue();
        assert first != null;
        assert second != null;
        final Value result = this.applyBinary(first, second);
        assert result != null : "result of " + this.getName() + " is null";
        return result;
    }

    @Override
    public Value evaluate(final ExpressionNode firstArgument, final ExpressionNode secondArgument,
            final ExpressionNode thirdArgument) {
        final Value first = firstArgument.getValue();
        final Value second = secondArgument.getValue();
        final Value third = thirdArgument.getValue();
        assert first != null;
        assert second != null;
        assert third != null;
        final Value result = this.applyTernary(first, second, third);
        assert result != null : "result of " + this.getName() + " is null";
        return result;
    }

    @Override
    public Value evaluate(final ExpressionNode firstArgument, final ExpressionNode secondArgument,
            final ExpressionNode thirdArgument, final ExpressionNode fourthArgument) {
        final Value first = firstArgument.getValue();
        final Value second = secondArgument.getValue();
        final Value third = thirdArgument.getValue();
        final Value fourth = fourthArgument.getValue();
        assert first != null;
        assert second != null;
        assert third != null;
        assert fourth != null;
        final Value result = this.applyQuaternary(first, second, third, fourth);
        assert result != null : "result of " + this.getName() + " is null";
        return result;
    }

    @Override
    public Value applyUnary(final Value value) {
        assert false : "Invalid usage of " + this.getName() + "(param0) in script";
        return Value.UNDEFINED;
    }

    @Override
    public Value applyBinary(final Value first, final Value second) {
        assert false : "Invalid usage of " + this.getName() + "(param0, param1) in script";
        return Value.UNDEFINED;
    }

    @Override
    public Value applyTernary(final Value first, final Value second, final Value third) {
        assert false : "Invalid usage of " + this.getName() + "(param0, param1, param2) in script";
        return Value.UNDEFINED;
    }

    @Override
    public Value applyQuaternary(final Value first, final Value second, final Value third, final Value fourth) {
        assert false : "Invalid usage of " + this.getName() + "(param0, param1, param2, param3) in script";
        return Value.UNDEFINED;
    }

    /**
     * Values fill an array of the same length, index for index, so an empty arguments array gives
     * applyVarargs an empty array. Value.assertArgs checks the values after applyVarargs returns,
     * and the result itself is passed back without a null check.
     */
    @Override
    public Value evaluate(final ExpressionNode[] arguments) {
        assert arguments != null;
        final Value[] values = Value.arrayOf(arguments.length);
        for (int i = 0; i < arguments.length; ++i) {
            values[i] = arguments[i].getValue();
            assert values[i] != null;
        }
        final Value result = this.applyVarargs(values);
        Value.assertArgs(values);
        return result;
    }

    @Override
    public Value applyVarargs(final Value... values) {
        assert false : "Invalid usage of " + this.getName() + "(...) in script";
        return Value.UNDEFINED;
    }

    /**
     * Adds nothing to the list.
     */
    @Override
    public void describeParameters(final List list) {
    }

    @Override
    public abstract String getName();

    /**
     * Bit mask of supported argument counts, where bit n means n arguments. It is 0 here, so
     * isSupported is false for every n unless a subclass overrides this.
     */
    protected int getFixedArity() {
        return 0;
    }

    @Override
    public boolean isDeterministic() {
        return true;
    }

    /**
     * Follows the deterministic flag, so a subclass that overrides only isDeterministic to return
     * false is also reported impure.
     */
    @Override
    public boolean isPure() {
        return this.isDeterministic();
    }

    @Override
    public boolean isStateful() {
        return false;
    }

    /**
     * Shift binds tighter than &, so this tests (1 << n) & mask. Example: a mask of 6 (binary 110)
     * gives true for n = 1 and n = 2, and false for n = 0 or n = 3.
     */
    @Override
    public final boolean isSupported(final int n) {
        return (1 << n & this.getFixedArity()) != 0x0;
    }

    // evaluates the expression once and wraps the result when it can be serialized
    @Override
    public ExpressionNode materialize(final ExpressionNode expression) {
        // only constant expressions are evaluated; others come back unchanged.
        if (!expression.isConstant()) {
            return expression;
        }
        // Any Throwable while entering the scope, evaluating or wrapping makes the caller keep the
        // unevaluated expression. The finally block exits the scope on every path, including the
        // early returns.
        try {
            ScriptContext.enterScope();
            final Value value = expression.getValue();
            // A value that cannot be serialized is not wrapped, so the original expression is kept
            // for later evaluation.
            if (!value.isSerializable()) {
                return expression;
            }
            return ScriptContext.wrapValue(value);
        } catch (Throwable t) {
            return expression;
        } finally {
            ScriptContext.exitScope();
        }
    }

    protected final void rejectArity(final int n) {
        assert false;
    }
}
