package server;

public class ServerApplication extends Settings {

	private static final Value DEFAULT_ROLE = StateKeys.SERVER_ROLE;

	@Override
    public Value getRole() {
		return DEFAULT_ROLE;
	}

	@Override
    protected void initSystem() {
		super.initSystem();
		// This JDK property only takes effect if set before networking first reads it, so it is
		// set during system init.
		System.setProperty("java.net.useSystemProxies", "true");
		FunctionLibraries.registerAll();
		FunctionLibraries.startAll();
		FunctionLibraries.stopAll();
	}

    @Override
    public void registerServices( PlatformApplication cc ) {
		assert cc != null;
        cc.registerService( ConfigService.INSTANCE, this  );
        cc.registerService( SettingsService.INSTANCE, this  );
        cc.registerService( CachedFileStore.INSTANCE, this );
        cc.registerService( TimerService.INSTANCE, this );
        cc.registerService( DefaultScriptRunner.INSTANCE, this );
        cc.registerService( PluginService.INSTANCE, this );
		cc.registerService( ResourceService.INSTANCE, this  );
        cc.registerService( DefaultUpdateManager.INSTANCE, this );
        // The NioComponent constructor sets its static instance. Constructing a second one trips
        // its assertion.
        cc.registerService( new NioComponent(), this  );
	}

}
