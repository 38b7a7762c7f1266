/*
 * Interface for a registry of ServerConnection entries: adding, removing, listing and finding them
 * by name, bulk adding through a filter, creating a connection for a request, and attaching
 * listeners and observers.
 */
package server;

import java.util.Collection;

public interface EntryRegistry extends Binding {

    void addListener(NioComponent component);

    ServerConnection createRequest(Request request, NioSslServer server, Object data);

    Collection getAll();

    void addEntry(ServerConnection entry);

    void removeEntry(ServerConnection entry);

    ServerConnection findByName(String name);

    void bulkAdd(Collection results, ItemFilter filter);

    void attach(ItemFilter filter, Observer observer);
}
