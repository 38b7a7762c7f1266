package server;

/**
 * The result is whatever val1.toTrue() returns.
 */
public class IsEmptyFunction extends UnaryOperator
{

    public IsEmptyFunction()
    {
    }

    public Value apply(Value val1)
    {
        return val1.toTrue();
    }

    public String getName()
    {
        return "isEmpty";
    }
}
