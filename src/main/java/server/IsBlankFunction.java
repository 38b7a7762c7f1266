package server;

public class IsBlankFunction extends UnaryOperator
{

    public IsBlankFunction()
    {
    }

    public Value apply(Value value)
    {
        // The result is whatever value.toBlankFlag() returns.
        return value.toBlankFlag();
    }

    public String getName()
    {
        return "isBlank";
    }
}
