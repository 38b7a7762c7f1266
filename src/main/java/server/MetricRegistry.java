package server;

import java.util.Collection;
import java.util.HashMap;

/**
 * Single registry of metric counters keyed by id. Each counter registered gets the registry's
 * current enabled flag, and registering, lookups and listing are synchronized on the instance.
 */
public class MetricRegistry {

    private static HashMap counters = new HashMap();

    public static final MetricRegistry INSTANCE = new MetricRegistry();
    private boolean enabled = PlatformInfo.DEFAULT_ENABLED;

    private MetricRegistry() {
    }

    public synchronized void register(MetricCounter metricCounter) {
        counters.put(metricCounter.id, metricCounter);
        metricCounter.enabled = enabled;
    }

    public synchronized MetricCounter find(String metricName) {
        return (MetricCounter) counters.get(metricName);
    }

    /**
     * Returns the map's live values view, not a copy.
     */
    public synchronized Collection all() {
        return counters.values();
    }

}
