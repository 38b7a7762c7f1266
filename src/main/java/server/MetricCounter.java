package server;

import java.util.concurrent.atomic.AtomicLong;

public abstract class MetricCounter
{
    protected final String id;
    /**
     * Atomic so concurrent increments and decrements are not lost.
     */
    protected final AtomicLong count;

    boolean enabled;

    /**
     * Registration happens in the constructor, so creating a counter always registers it with
     * MetricRegistry.
     */
    public MetricCounter (String id)
    {
        this.id = id;
        count = new AtomicLong ();

        MetricRegistry.INSTANCE.register (this);
    }
    
    public abstract boolean accepts(long timestamp);

    public abstract void refresh();

    public abstract String getValue();

    public void increment()
    {
        count.incrementAndGet();
    }

    public void decrement()
    {
        count.decrementAndGet();
    }
}
