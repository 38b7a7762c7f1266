/*
 * Routes events through per-channel listener registries, which it creates on first use and keys by
 * the event's channel number. dispatch asks the channel's listener set to handle an event. If
 * notifyListeners returns false, every post listener receives the event instead. Listener sets are
 * HashSets, so adding the same listener twice has no effect and the call order is unspecified.
 */
package server;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventDispatcher {
    private final Set listeners = new HashSet();
    private final HashMap channels = new HashMap();
    private final Set postListeners = new HashSet();

    public void addListener(EventFilter listener) {
        this.listeners.add(listener);
    }

    public void addToChannels(HtEvent event, EventFilter handler) {
        // Only channels that already exist get the handler; a channel created later does not
        // inherit it.
        for (ListenerRegistry channel : (Collection<ListenerRegistry>) this.channels.values()) {
            channel.addListener(event, handler);
        }
    }

    public void addPostListener(EventFilter handler) {
        this.postListeners.add(handler);
    }

    public void clear() {
    }

    public void dispatch(HtEvent event) {
        if (!channelFor(event).notifyListeners(event)) {
            for (EventFilter handler : (Set<EventFilter>) this.postListeners) {
                // Each post listener runs inside its own try, so a failing handler is logged and
                // the rest still run.
                try {
                    handler.accept(event);
                } catch (Throwable e) {
                    DebugLog.logException(e);
                }
            }
        }
    }

    private EventListenerSet channelFor(HtEvent event) {
        return getOrCreateChannel(event.getChannel()).getEntry(event);
    }

    private ListenerRegistry getOrCreateChannel(int channel) {
        // The int channel is boxed to an Integer key for the map.
        ListenerRegistry result = (ListenerRegistry) this.channels.get(channel);
        if (result == null) {
            result = new ListenerRegistry(channel);
            this.channels.put(channel, result);
        }
        return result;
    }

    public void register(HtEvent event) {
        getOrCreateChannel(event.getChannel()).register(event);
    }

    public void removeListener(EventFilter listener) {
        this.listeners.remove(listener);
    }

    public void removeFromChannels(HtEvent event, EventFilter handler) {
        for (ListenerRegistry channel : (Collection<ListenerRegistry>) this.channels.values()) {
            channel.removeListener(event, handler);
        }
    }

    public void removePostListener(EventFilter handler) {
        this.postListeners.remove(handler);
    }
}
