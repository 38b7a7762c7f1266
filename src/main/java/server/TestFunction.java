package server;

/**
 * This function returns TRUE when applied to one or more operands.
 */
public class TestFunction extends AbstractScriptFunction
{
    /**
     * Operand values are never inspected. Only their count matters: zero gives FALSE, one or more
     * gives TRUE.
     */
    protected int getFixedArity()
    {
        return -1;
    }

    public Value getValue()
    {
        return Value.FALSE;
    }

    public Value applyUnary(Value arg)
    {
        return Value.TRUE;
    }

    public Value applyBinary(Value arg1, Value arg2)
    {
        return Value.TRUE;
    }

    public Value applyTernary(Value arg1, Value arg2, Value arg3)
    {
        return Value.TRUE;
    }

    public Value applyQuaternary(Value arg1, Value arg2, Value arg3, Value arg4)
    {
        return Value.TRUE;
    }

    public Value applyVarargs(Value... args)
    {
        return Value.TRUE;
    }

    public String getName()
    {
        return "test";
    }
}
