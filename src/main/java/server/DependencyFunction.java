/*
 * A script function named "dependency" that gives back its first operand unchanged for one to four
 * operands or a varargs array. With no operands, getValue yields TRUE. dereferencesPath reports
 * false.
 */
package server;

/**
 * This function returns the first value.
 */
public class DependencyFunction extends AbstractScriptFunction
{
    protected int getFixedArity()
    {
        return -1;
    }

    public boolean dereferencesPath()
    {
        return false;
    }

    public Value getValue()
    {
        return Value.TRUE;
    }

    public Value applyUnary(Value value)
    {
        return value;
    }

    public Value applyBinary(Value first, Value second)
    {
        return first;
    }

    public Value applyTernary(Value first, Value second, Value third)
    {
        return first;
    }

    public Value applyQuaternary(Value first, Value second, Value third, Value fourth)
    {
        return first;
    }

    public Value applyVarargs(Value... args)
    {
        // Indexes slot 0 directly, like the fixed-arity overloads that return first.
        return args[0];
    }

    public String getName()
    {
        return "dependency";
    }
}
