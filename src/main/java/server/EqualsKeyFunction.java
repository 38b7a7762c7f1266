package server;

public class EqualsKeyFunction extends BinaryOperator
{

    public EqualsKeyFunction()
    {
    }

    public Value apply(Value val1, Value val2)
    {
        // sameValue is applied to copies of both arguments.
        return Value.fromBoolean(val1.copy().sameValue(val2.copy()));
    }

    public String getName()
    {
        return "equalsKey";
    }
}
