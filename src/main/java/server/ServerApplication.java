/*
 * Settings for the server role. System setup turns on system proxy lookup and runs the function
 * libraries through register, start and stop, in that order. registerServices registers the
 * server's services with the application, each bound to these settings.
 */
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
		System.setProperty("java.net.useSystemProxies", "true");
		FunctionLibraries.registerAll();
		FunctionLibraries.startAll();
		FunctionLibraries.stopAll();
	}

    @Override
    public void registerServices( PlatformApplication app ) {
		assert app != null;
        app.registerService( ConfigService.INSTANCE, this  );
        app.registerService( SettingsService.INSTANCE, this  );
        app.registerService( CachedFileStore.INSTANCE, this );
        app.registerService( TimerService.INSTANCE, this );
        app.registerService( DefaultScriptRunner.INSTANCE, this );
        app.registerService( PluginService.INSTANCE, this );
		app.registerService( ResourceService.INSTANCE, this  );
        app.registerService( DefaultUpdateManager.INSTANCE, this );
        // A new NioComponent is made here; its constructor asserts it is the first instance, so
        // with assertions on a second call fails.
        app.registerService( new NioComponent(), this  );
	}

}
