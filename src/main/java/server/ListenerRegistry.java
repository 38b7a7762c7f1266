/*
 * Maps event uids to EventListenerSet entries so filters can be attached to and detached from
 * registered events. register must come first for an event, because addListener and removeListener
 * fetch the entry by uid and call it directly. Registering the same uid again replaces the entry
 * along with its listeners.
 */
package server;

import java.util.HashMap;

public class ListenerRegistry
{
    private final HashMap entries;
    private final int channel;
    
    public ListenerRegistry(final int channel) {
        this.entries = new HashMap();
        this.channel = channel;
    }
    
    public void addListener(final HtEvent key, final EventFilter filter) {
        this.getEntry(key).addListener(filter);
    }
    
    public EventListenerSet getEntry(final HtEvent key) {
        return (EventListenerSet)this.entries.get(key.getUid());
    }
    
    public void register(final HtEvent key) {
        final String uid = key.getUid();
        assert uid != null;
        this.entries.put(uid, new EventListenerSet(key));
    }
    
    public void removeListener(final HtEvent event, final EventFilter listener) {
        final EventListenerSet entry = this.getEntry(event);
        entry.removeListener(listener);
    }
}
