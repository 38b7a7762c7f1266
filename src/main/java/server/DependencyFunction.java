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

    /**
     * Returns false, unlike functions that dereference their path operands.
     */
    public boolean dereferencesPath()
    {
        return false;
    }

    /**
     * With no operands the result is TRUE rather than undefined.
     */
    public Value getValue()
    {
        return Value.TRUE;
    }

    public Value applyUnary(Value arg1)
    {
        return arg1;
    }

    public Value applyBinary(Value arg1, Value arg2)
    {
        return arg1;
    }

    public Value applyTernary(Value arg1, Value arg2, Value arg3)
    {
        return arg1;
    }

    public Value applyQuaternary(Value arg1, Value arg2, Value arg3, Value arg4)
    {
        return arg1;
    }

    /**
     * Expects at least one operand. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public Value applyVarargs(Value... args)
    {
        return args[0];
    }

    public String getName()
    {
        return "dependency";
    }
}
