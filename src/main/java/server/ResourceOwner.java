package server;

/**
 * Owns a resource that CleanupTask runs quietly (a failure is logged, not thrown) before it calls
 * the owner's onCleanup.
 */
abstract class ResourceOwner {
    final Resource resource;

    ResourceOwner(Resource resource) {
        this.resource = resource;
    }

    abstract void onCleanup();

    /** Cleanup work whose failure is only logged. */
    abstract static class Resource implements Runnable {
        final void runQuietly() {
            try {
                run();
            } catch (Throwable t) {
                DebugLog.logException(t);
            }
        }
    }
}
