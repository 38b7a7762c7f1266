/*
 * Handler that exposes seven time-related script functions by name. getNames lists them, and
 * lookup builds a new function object for a listed name on each call. The lifecycle methods do
 * nothing.
 */
package server;

public class TimeFunctions extends BaseHandler {

    public static final TimeFunctions INSTANCE = new TimeFunctions();

    public final void onStartup() {
    }

    public final void onShutdown() {
    }

    public final void registerAll() {
    }

    @Override
    public String[] getNames() {
        return new String[]{
                "time:formatSpan",
                "time:named-range:format",
                "time:named-range:value",
                "time:range-to-time",
                "time:range-to-time:format",
                "time:span",
                "timestamp"};
    }

    /**
     * Names must match getNames exactly; any other name trips the assertion, or returns null when
     * assertions are off. Adding a function means adding it to both methods.
     */
    @Override
    public Function lookup(String name) {
        if ("time:formatSpan".equals(name)) {
            return new TimeFormatSpanFunction();
        }
        if ("time:named-range:format".equals(name)) {
            return new NamedRangeFormatFunction();
        }
        if ("time:named-range:value".equals(name)) {
            return new TimeNamedRangeFunction();
        }
        if ("time:range-to-time".equals(name)) {
            return new RangeToTime();
        }
        if ("time:range-to-time:format".equals(name)) {
            return new RangeToTimeFormatFunction();
        }
        if ("time:span".equals(name)) {
            return new SpanFunction();
        }
        if ("timestamp".equals(name)) {
            return new TimestampAttribute();
        }

        assert false;

        return null;
    }
}
