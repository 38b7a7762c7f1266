package server;

/**
 * Script function "time:named-range:format": time:named-range:format(time, start, end, name, ...)
 * gives the name of the first range that holds the time, or EMPTY.
 */
public class NamedRangeFormatFunction extends AbstractVarargFunction {
    @Override
    public Value applyVarargs(Value... parameters) {
        final int time = parameters[0].asInt();
        for (int i = 1; i + 2 < parameters.length; i += 3) {
            if (new IntRange(parameters[i].asInt(), parameters[i + 1].asInt(), 0).contains(time)) {
                return parameters[i + 2];
            }
        }
        return Value.EMPTY;
    }

    @Override
    public String getName() {
        return "time:named-range:format";
    }
}
