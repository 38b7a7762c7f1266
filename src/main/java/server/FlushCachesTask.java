package server;

/**
 * Every second: delivers the pending value changes to their listeners, then saves the cached
 * files that are due.
 */
final class FlushCachesTask implements Runnable {

    static final int PERIOD = 1000;

    final CachedFileStore store;

    FlushCachesTask(CachedFileStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        try {
            store.run();
            CachedFile.saveIfDueAll(store.getFiles());
        } finally {
            Environment.schedule(PERIOD, this);
        }
    }
}
