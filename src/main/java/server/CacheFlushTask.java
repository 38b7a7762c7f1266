/*
 * A Runnable that calls onDestroy on each service in the application's services map, in the map's
 * iteration order.
 */
package server;

import java.util.Collection;

class CacheFlushTask implements Runnable {
    final PlatformApplication cache;

    CacheFlushTask(PlatformApplication cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        for (AbstractService service : (Collection<AbstractService>) this.cache.services.values()) {
            service.onDestroy();
        }
    }
}
