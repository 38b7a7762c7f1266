/*
 * Keeps, per message type, a list of LevelFilters sorted by LevelComparator, and offers each
 * TimedEvent to that type's filters in sorted order until one accepts it. Registration, removal
 * and the copy taken for dispatch run under this object's lock. The filters themselves are called
 * outside the lock, so a filter may add or remove listeners without changing the dispatch already
 * under way.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Dispatches timed events by type to LevelFilters, lowest level first, until one accepts the
 * event.
 */
class LevelOwner {
    private final Map<MessageName, List<LevelFilter>> listeners = new HashMap<MessageName, List<LevelFilter>>();
    private final LevelComparator comparator = new LevelComparator(this);
    private int dispatching;

    public synchronized void addListener(LevelFilter listener, MessageName... types) {
        for (MessageName type : types) {
            List<LevelFilter> list = listeners.get(type);
            if (list == null) {
                list = new ArrayList<LevelFilter>();
                listeners.put(type, list);
            }
            list.add(listener);
            // The list is re-sorted after every add, so dispatch order follows the comparator.
            // Adding the same listener twice stores it twice.
            list.sort(comparator);
        }
    }

    public synchronized void removeListener(LevelFilter listener) {
        for (Iterator<List<LevelFilter>> i = listeners.values().iterator(); i.hasNext();) {
            List<LevelFilter> list = i.next();
            list.remove(listener);
            if (list.isEmpty()) {
                // A type's entry is dropped once its list is empty, so dispatch returns early for
                // that type.
                i.remove();
            }
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    /**
     * True while an event is being dispatched.
     */
    public synchronized boolean isActive() {
        return dispatching > 0;
    }

    public void dispatch(TimedEvent event) {
        LevelFilter[] targets;
        synchronized (this) {
            List<LevelFilter> list = listeners.get(event.getType());
            if (list == null) {
                return;
            }
            // Copying the list lets the filters run on a fixed snapshot while other threads change
            // the registrations.
            targets = list.toArray(new LevelFilter[list.size()]);
            dispatching++;
        }
        try {
            for (LevelFilter target : targets) {
                try {
                    if (target.accepts(event)) {
                        // The first filter that accepts ends the loop, and later filters never see
                        // the event.
                        break;
                    }
                } catch (RuntimeException e) {
                    // A filter that throws is logged and treated as not accepting, so the next
                    // filter still runs.
                    DebugLog.logException(e);
                }
            }
        } finally {
            // The counter is lowered in finally, so isActive turns false even when a filter throws
            // an Error.
            synchronized (this) {
                dispatching--;
            }
        }
    }
}
