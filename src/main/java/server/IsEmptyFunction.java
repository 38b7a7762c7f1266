package server;

/**
 * The result is whatever value.toEmptyFlag() returns.
 */
public class IsEmptyFunction extends UnaryOperator
{

    public IsEmptyFunction()
    {
    }

    public Value apply(Value value)
    {
        return value.toEmptyFlag();
    }

    public String getName()
    {
        return "isEmpty";
    }
}
