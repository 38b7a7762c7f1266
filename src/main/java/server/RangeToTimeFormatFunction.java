package server;

/**
 * Arguments are ignored, so the result never depends on the operands.
 */
public class RangeToTimeFormatFunction extends AbstractVarargFunction
{
    @Override
    public Value applyVarargs(Value... values)
    {
        // Always yields the text of a freshly obtained, empty appender
        return Value.fromString(TextPool.obtain().finish());
    }

    @Override
    public String getName()
    {
        return "time:range-to-time:format";
    }
}
