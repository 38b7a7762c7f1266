/*
 * Formats a millisecond span as HH:MM:SS: 3,723,000 ms is 3723 s, which gives "01:02:03".
 */
package server;

public class TimeFormatSpanFunction extends UnaryOperator
{

    public TimeFormatSpanFunction()
    {
    }

    public Value apply(Value millis)
    {
        long sum = millis.asLong() / 1000L;
        long seconds = sum % 60L;
        sum /= 60L;
        long minutes = sum % 60L;
        sum /= 60L;
        // Whole days are dropped by this modulo, so a 25-hour span prints as "01:00:00".
        long hours = sum % 24L;
        return Value.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public String getName()
    {
        return "time:formatSpan";
    }
}
