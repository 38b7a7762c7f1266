/*
 * Counter that reports the last sampled value and the highest value seen. Between refreshes its
 * count tracks the peak of the accepted values.
 */
package server;

public class MetricGauge extends MetricCounter {
    protected long maxValue;
    protected long last;
    protected long pendingValue;
    private boolean pending;

    public MetricGauge(final String id) {
        super(id);
    }

    @Override
    public String getValue() {
        return "data|" + this.id + '|' + this.last + '|' + this.maxValue;
    }

    /**
     * If nothing was accepted since the previous refresh, the count falls back to the last
     * accepted value. Example: accepting 8 and then 3 makes the next refresh report last 8; a
     * second refresh with nothing new resets the count to 3, while max stays 8.
     */
    @Override
    public void refresh() {
        if (this.pending) {
            this.count.set(this.pendingValue);
        }
        this.pending = true;
        this.last = this.count.get();
        this.maxValue = Math.max(this.last, this.maxValue);
    }

    @Override
    public boolean accepts(final long pendingValue) {
        if (!this.enabled) {
            return true;
        }
        // The first value after a refresh replaces the count; later values can only raise it.
        if (this.pending || this.count.get() < pendingValue) {
            this.pending = false;
            this.count.set(pendingValue);
        }
        this.pendingValue = pendingValue;
        return true;
    }
}
