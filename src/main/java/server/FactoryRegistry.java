package server;

import java.util.ArrayList;
import java.util.List;

/**
 * The factories of the startup checks a service adds: each check is made and run (isEnabled) when
 * its factory is registered, such as the one that configures the connection from
 * launch.properties.
 */
public final class FactoryRegistry {
    private static final List factories = new ArrayList();

    private FactoryRegistry() {
    }

    public static void register(FactoryBase factory) {
        factories.add(factory);
        factory.create().isEnabled();
    }
}
