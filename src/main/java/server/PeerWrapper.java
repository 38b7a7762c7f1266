package server;

/**
 * DuplicateFilter's entry for a peer event: it equals the entry of an equal event.
 */
class PeerWrapper extends ExpiringEntry {
    private final PeerEvent event;

    PeerWrapper(final PeerEvent event) {
        this.event = event;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof PeerWrapper && ((PeerWrapper) o).event.equals(this.event);
    }

    @Override
    public int hashCode() {
        return this.event.hashCode();
    }
}
