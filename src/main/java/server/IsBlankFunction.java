package server;

public class IsBlankFunction extends UnaryOperator
{

    public IsBlankFunction()
    {
    }

    public Value apply(Value val1)
    {
        // The result is whatever val1.toBlankFlag() returns.
        return val1.toBlankFlag();
    }

    public String getName()
    {
        return "isBlank";
    }
}
