/*
 * Remembers recent events of four kinds and reports whether an event matches one already seen. The
 * same scan also prunes expired entries.
 */
package server;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DuplicateFilter {

    public static final DuplicateFilter INSTANCE = new DuplicateFilter();

    /** Entries of already seen events. */
    private final Set seen = new HashSet();

    private DuplicateFilter() {
    }

    /**
     * Events of other kinds are never duplicates and are never stored. The scan stops at the first
     * match, so expired entries after it stay until a later call, and a new candidate is stored
     * only when nothing matched.
     */
    public boolean isDuplicate(HtEvent ev) {
        ExpiringEntry candidate = createEntry(ev);
        if (candidate == null) {
            return false;
        }

        Iterator it = seen.iterator();

        while (it.hasNext()) {
            ExpiringEntry entry = (ExpiringEntry) it.next();

            if (entry.isExpired()) {
                it.remove();
                continue;
            }

            if (candidate.equals(entry)) {
                return true;
            }
        }

        seen.add(candidate);

        return false;
    }

    private ExpiringEntry createEntry(HtEvent ev) {
        // The kinds are tested in this fixed order, and each match casts the event to that kind's
        // class.
        if (EventTypes.TRACKED.matches(ev)) {
            return new TrackedEntry( (TrackedEvent) ev);
        }

        if (EventTypes.PHONE.matches(ev)) {
            return new PhoneEntry( (PhoneElement) ev);
        }

        if (EventTypes.PEER.matches(ev)) {
            return new PeerWrapper( (PeerEvent) ev);
        }

        if (EventTypes.PAIR.matches(ev)) {
            return new PairKey( (PairValue) ev);
        }

        return null;
    }
}
