package server;

/**
 * Script function "time:range-to-time": time:range-to-time(time, start, end, ...) gives the start
 * of the first range that holds the time, or ZERO.
 */
public class RangeToTime extends AbstractVarargFunction {
    @Override
    public Value applyVarargs(Value... parameters) {
        final int time = parameters[0].asInt();
        for (int i = 1; i + 1 < parameters.length; i += 2) {
            final IntRange range = new IntRange(parameters[i].asInt(), parameters[i + 1].asInt(), 0);
            if (range.contains(time)) {
                return Value.fromInt(range.getStart());
            }
        }
        return Value.ZERO;
    }

    @Override
    public String getName() {
        return "time:range-to-time";
    }
}
