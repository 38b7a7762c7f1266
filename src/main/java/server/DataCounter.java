/*
 * Byte counter that reports, as "data|id|last|total", the bytes counted in the last refresh period
 * and in all periods so far.
 */
package server;

public class DataCounter extends MetricCounter {

    protected long total;
    protected long last;

    public DataCounter(String id) {
        super(id);
    }

    @Override
    public String getValue() {
        return "data" + '|' + id + '|' + last + '|' + total;
    }

    @Override
    public void refresh() {
        // A single getAndSet call reads count and zeroes it, e.g. a count of 300 gives last 300
        // and adds 300 to total.
        last = count.getAndSet(0L);
        total += last;
    }

    @Override
    public boolean accepts(long noOfBytes) {
        if (!enabled) {
            return true;
        }
        count.addAndGet(noOfBytes);
        return true;
    }
}
