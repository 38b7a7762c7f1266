package server;

import java.util.Collection;

/**
 * Holds ServerConnection entries, which can be added singly or in bulk, removed, or found by name.
 */
public interface EntryRegistry extends Binding {

    void addListener(NioComponent comp);

    ServerConnection createRequest(Request req, NioSslServer other, Object val);

    Collection getAll();

    void addEntry(ServerConnection entry);

    void removeEntry(ServerConnection spec);

    ServerConnection findByName(String name);

    void bulkAdd(Collection pendingAdds, ItemFilter patron);

    void attach(ItemFilter patron, Observer listener);
}
