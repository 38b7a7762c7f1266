/*
 * A logical timestamp: wall-clock milliseconds plus a sequence that orders events within the same
 * millisecond. Instances are mutable and ordered by time first, then sequence. The default
 * constructor and update read a static cached clock that moves only when updateGlobalClock is
 * called. Between calls, every update in the same period therefore sees the same millisecond and
 * increments the sequence. Timestamps are written as two longs and as text "millis:sequence",
 * where compact text drops a zero sequence.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LogicalTimestamp
{
    /**
     * A shared instance. The class has mutators such as clear, set and copyFrom.
     */
    public static final LogicalTimestamp ZERO = new LogicalTimestamp (0, 0);

    private long timeMillis;

    private long sequence;

    public LogicalTimestamp ()
    {
        // Takes the cached clock, not System time. Before updateGlobalClock has run, this is 0.
        this.timeMillis = currentTime;
        this.sequence = 0;
    }

    public void clear()
    {
        timeMillis = 0;
        sequence = 0;
    }

    @Override
    public boolean equals (Object other) {

        if (!(other instanceof LogicalTimestamp))
        {
            return false;
        }
        else
        {
            // Equality compares both fields through isSameAs, which hashCode follows.
            return isSameAs((LogicalTimestamp) other);
        }
    }

    @Override
    public int hashCode()
    {
        // Follows equals: time and sequence.
        return 31 * Long.hashCode(timeMillis) + Long.hashCode(sequence);
    }

    public boolean isSameAs(LogicalTimestamp other)
    {
        if(other == null)
            return false;

        if(this.timeMillis != other.timeMillis)
            return false;

        if(this.sequence != other.sequence)
            return false;

        return true;
    }
    
    public LogicalTimestamp (final long timeMillis)
    {
        this.timeMillis = timeMillis;
        this.sequence = 0;
    }

    public LogicalTimestamp (final long milliseconds, final long sequence)
    {
        this.timeMillis = milliseconds;
        this.sequence = sequence;
    }

    /**
     * Setting the time always starts the sequence again at 0.
     */
    public void set(final long timeMillis)
    {
        this.timeMillis = timeMillis;
        this.sequence = 0;
    }
    
    public void copyFrom (LogicalTimestamp source)
    {
        this.timeMillis = source.timeMillis;
        this.sequence = source.sequence;
    }
    
    protected void reset ()
    {
        this.timeMillis = 0;
        this.sequence = 0;
    }
    
	/**
	 * While the cached clock is unchanged, only the sequence grows. For example, with currentTime
	 * 1000, 1000:2 becomes 1000:3. After the clock moves to 1005, the next call gives 1005:0.
	 */
	public void update ()
    {
        if (currentTime == this.timeMillis)
        {
            this.sequence ++;
        }
        else
        {
            this.timeMillis = currentTime;
            this.sequence = 0;
        }
    }

	/**
	 * Writes 16 bytes: time, then sequence. read consumes them in the same order.
	 */
	public void write(final DataOutput writable) throws IOException
    {
        writable.writeLong(this.timeMillis);
        writable.writeLong(this.sequence);
    }

    public static LogicalTimestamp read(final DataInput readable) throws IOException
    {
        final long milliseconds = readable.readLong();
    	final long sequence = readable.readLong();
    	
        return new LogicalTimestamp (milliseconds, sequence);
    }

    /**
     * null counts as not later, so isBefore(null) is false, while isAfter(null) is true.
     */
    public boolean isBefore( LogicalTimestamp other)
    {
        if (other == null) {
            return false;
        } else if (this.timeMillis < other.timeMillis) {
            return true;
        } else if (this.timeMillis == other.timeMillis && this.sequence < other.sequence) {
            return true;
        } else {
            return false;
        }
    }

    public long getSequence()
    {
        return this.sequence;
    }
    
    public long getTimeMillis()
    {
    	return this.timeMillis;
    }

    /**
     * Unlike getTime, this reads the system clock directly and does not touch the cached value.
     */
    public static long now()
    {
        return System.currentTimeMillis();
    }

    public boolean isAfter (final LogicalTimestamp other)
    {
        if (other == null)
        {
            return true;
        }
        else if (this.timeMillis > other.timeMillis)
        {
            return true;
        }
        else if ((this.timeMillis == other.timeMillis) && (this.sequence > other.sequence))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static long getTime ()
    {
        return currentTime;
    }

    /**
     * When both fields are equal, one is returned. Neither argument may be null.
     */
    public static LogicalTimestamp max (LogicalTimestamp one, LogicalTimestamp other)
    {
        if (one.timeMillis == other.timeMillis)
        {
            if (one.sequence < other.sequence)
            {
                return other;
            }
            else
            {
                return one;
            }
        }
        else if (one.timeMillis < other.timeMillis)
        {
            return other;
        }
        else
        {
            return one;
        }
    }

    /**
     * The clock shared by every instance, written only by updateGlobalClock.
     */
    private static long currentTime;

    public static void updateGlobalClock ()
    {
        LogicalTimestamp.currentTime = System.currentTimeMillis ();
    }

    @Override
    public String toString()
    {
        return this.timeMillis + ":" + this.sequence;
    }

    public boolean hasTime (final long expected)
    {
        return (this.timeMillis == expected);
    }

    /**
     * Returns null for null. "1500" parses to 1500:0 and "1500:3" to 1500 with sequence 3.
     * Malformed numbers throw NumberFormatException.
     */
    public static LogicalTimestamp parse(final String s, final Namespace ns)
    {
        if (s == null)
        {
            return null;
        }

        final int i = s.indexOf(':');
        if (i < 0)
        {
            // Millis only, no sequence part
            final long wallclock = Long.parseLong(s);
            return new LogicalTimestamp(wallclock);
        }
        else
        {
            final long wallclock = Long.parseLong(s.substring(0, i));
            // The sequence part is parsed as an int, although the field and write use a long.
            final int sequence = Integer.parseInt(s.substring(i + 1));
            return new LogicalTimestamp(wallclock, sequence);
        }
    }

    /**
     * Compact text omits a zero sequence ("1500"); full text always has both parts ("1500:0").
     * parse accepts either form.
     */
    public String toText(final Namespace ns)
    {
        if (ns.isCompact ())
        {
	        if (sequence == 0)
	        {
	        	return Long.toString(timeMillis);
	        }
        	
        	return this.toString ();
        }
        else
        {
        	return timeMillis + ":" + sequence;
        }
    }

    /**
     * Writes the same text as toText, appended directly without building an intermediate String.
     */
    public void appendTo(final Appender t, final Namespace ns)
    {
        if (ns.isCompact ())
        {
	        if (sequence == 0)
	        {
	        	t.appendLong (timeMillis);
	        }
	        else
	        {
		        t.appendLong (timeMillis);
		        t.append (':');
		        t.appendLong (sequence);
	        }
        }
        else
        {
            t.appendLong (timeMillis);
            t.append (':');
            t.appendLong (sequence);
        }
    }
}
