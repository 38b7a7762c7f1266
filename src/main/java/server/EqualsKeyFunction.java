/*
 * Compares copies of both arguments with sameValue and returns the outcome as a boolean Value.
 */
package server;

public class EqualsKeyFunction extends BinaryOperator
{

    public EqualsKeyFunction()
    {
    }

    public Value apply(Value first, Value second)
    {
        return Value.fromBoolean(first.copy().sameValue(second.copy()));
    }

    public String getName()
    {
        return "equalsKey";
    }
}
