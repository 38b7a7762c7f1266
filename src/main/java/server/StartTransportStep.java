/*
 * A startup step named "startTransport" at ORDER_199. Its work happens inside isEnabled.
 */
package server;

/**
 * The startTransport step
 */
class StartTransportStep extends OrderedItem {
	
	final ServerBootstrap owner;
	
	StartTransportStep(ServerBootstrap owner) {
		super();
		this.owner = owner;
	}
	
	public String getName()
	{
		return "startTransport";
	}

	public int getOrder()
	{
		return ORDER_199;
	}

	public boolean isEnabled()
	{
		// Wrapped in assert, so the lifecycle push and pop run only when assertions are enabled.
		assert DebugLog.pushLifeCycle ();
		try
		{
            // Launching the transports is a side effect of the enabled check; the false return
            // then reports the step as disabled.
            owner.launchTransports ();

            return false;
        }
		finally
		{
			assert DebugLog.popLifeCycle ("StartupSequence.startTransport");
		}
	}
}
