package server;

/**
 * This function multiplies all operand values; undefined operands are skipped.
 */
public class MulFunction extends AbstractScriptFunction
{
    /**
     * Returns -1 instead of a fixed count, because any number of operands is accepted.
     */
    protected int getFixedArity()
    {
        return -1;
    }

    /**
     * Same as applyVarargs(Value...).
     */
    @Override
    public Value applyBinary(Value a, Value b)
    {
        return applyVarargs(a, b);
    }

    /**
     * Same as applyVarargs(Value...).
     */
    @Override
    public Value applyTernary(Value a, Value b, Value c)
    {
        return applyVarargs(a, b, c);
    }

    /**
     * Same as applyVarargs(Value...).
     */
    @Override
    public Value applyQuaternary(Value a, Value b, Value c, Value d)
    {
        return applyVarargs(a, b, c, d);
    }

    /**
     * Applies the function to a list of operands.
     */
    @Override
    public Value applyVarargs(Value... args)
    {
        // Starts at 1.0, so no operands, or only undefined ones, yield 1.0. For example, mul(2,
        // undefined, 3) gives 6.0.
        double mul = 1.0;
        for (int i = 0; i < args.length; i++)
        {
            if (!args[i].isUndefined())
                mul *= args[i].asDouble();
        }
        return Value.fromDouble(mul);
    }

    public String getName()
    {
        return "mul";
    }
}
