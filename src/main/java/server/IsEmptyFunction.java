package server;

/**
 * The result is whatever value.toTrue() returns.
 */
public class IsEmptyFunction extends UnaryOperator
{

    public IsEmptyFunction()
    {
    }

    public Value apply(Value value)
    {
        return value.toTrue();
    }

    public String getName()
    {
        return "isEmpty";
    }
}
