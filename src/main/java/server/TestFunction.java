/*
 * The "test" script function. It yields TRUE whenever it has at least one operand, whatever the
 * values, and FALSE through getValue when it has none.
 */
package server;

/**
 * This function returns TRUE when applied to one or more operands.
 */
public class TestFunction extends AbstractScriptFunction
{
    protected int getFixedArity()
    {
        return -1;
    }

    public Value getValue()
    {
        return Value.FALSE;
    }

    public Value applyUnary(Value value)
    {
        return Value.TRUE;
    }

    public Value applyBinary(Value first, Value second)
    {
        return Value.TRUE;
    }

    public Value applyTernary(Value first, Value second, Value third)
    {
        return Value.TRUE;
    }

    public Value applyQuaternary(Value first, Value second, Value third, Value fourth)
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
