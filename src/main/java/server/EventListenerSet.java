package server;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The listeners of one registered event (by uid).
 */
public class EventListenerSet {
    private final Set listeners = new LinkedHashSet();

    public EventListenerSet(HtEvent event) {
    }

    public void addListener(EventFilter listener) {
        listeners.add(listener);
    }

    public void removeListener(EventFilter listener) {
        listeners.remove(listener);
    }

    /**
     * Offers the event to every listener; true when at least one handled it.
     */
    public boolean notifyListeners(HtEvent message) {
        boolean handled = false;
        for (Object listener : listeners.toArray()) {
            try {
                handled |= ((EventFilter) listener).accept(message);
            } catch (Throwable e) {
                DebugLog.logException(e);
            }
        }
        return handled;
    }
}
