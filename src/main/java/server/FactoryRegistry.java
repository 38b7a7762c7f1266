package server;

/**
 * The factories of the startup checks a service adds, such as the one that configures the
 * connection from launch.properties: each check is made and run (isEnabled) as an early startup
 * step, once the phases have loaded the stored settings and before the transport starts.
 */
public final class FactoryRegistry {
    private FactoryRegistry() {
    }

    public static void register(final FactoryBase factory) {
        ApplicationScheduler.getInstance().schedule(new OrderedItem() {
            public String getName() {
                return "startupCheck";
            }

            public int getOrder() {
                return ORDER_9;
            }

            public boolean isEnabled() {
                factory.create().isEnabled();
                return false;
            }
        });
    }
}
