package server;

/**
 * DuplicateFilter's entry for a phone event: it equals the entry of an equal event.
 */
class PhoneEntry extends ExpiringEntry {
    private final PhoneElement event;

    PhoneEntry(final PhoneElement event) {
        this.event = event;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof PhoneEntry && ((PhoneEntry) o).event.equals(this.event);
    }

    @Override
    public int hashCode() {
        return this.event.hashCode();
    }
}
