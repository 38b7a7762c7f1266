/*
 * Static map from handler name to handler; registering a name again replaces the earlier handler,
 * and find returns null for unknown names.
 */
package server;

import java.util.HashMap;

public class NamedRegistry {

    public NamedRegistry() {
    }

    protected static HashMap registry = new HashMap();

    protected static void register(NamedHandler handler, HtEvent event) {
        registry.put(handler.getName(), handler);
    }

    public static NamedHandler find(String name) {
        return (NamedHandler) registry.get(name);
    }
}
