package server;

/**
 * DuplicateFilter's entry for a tracked event: it equals the entry of an equal event.
 */
class TrackedEntry extends ExpiringEntry {
    private final TrackedEvent event;

    TrackedEntry(final TrackedEvent event) {
        this.event = event;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof TrackedEntry && ((TrackedEntry) o).event.equals(this.event);
    }

    @Override
    public int hashCode() {
        return this.event.hashCode();
    }
}
