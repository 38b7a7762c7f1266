/*
 * Settings hooks for server startup. The platform step registers the transport functions, then
 * stops and resets the transports, and the services step registers the connection manager and two
 * singletons. The events step subscribes handlers for four event types, and showing the GUI
 * subscribes the settings handler and schedules StartTransportStep. launchTransports starts the
 * transports.
 */
package server;

public class ServerBootstrap extends Settings {
    private static final Value key = StateKeys.TRANSPORT_SERVICE;

    @Override
    public Value getValue() {
        return key;
    }

    @Override
    protected void onPlatform() {
        super.onPlatform();
        // Functions are registered before the stop and reset calls run.
        TransportRegistry.registerTransports();
        TransportRegistry.stopTransports();
        TransportRegistry.resetTransports();
    }

    @Override
    protected void registerServices(PlatformApplication app) {
        super.registerServices(app);
        // Resources are initialized before any of the three services is registered.
        new ResourceInitializer().initialize();
        app.registerService(new ConnectionManager(), this);
        app.registerService(ServiceHolder.INSTANCE, this);
        app.registerService(SingletonTask.INSTANCE, this);
    }

    @Override
    protected void onEvents() {
        super.onEvents();
        ScriptRunner.getInstance().subscribe(new RequestConnectionHandler(), RequestConnectionEvent.NAME);
        ScriptRunner.getInstance().subscribe(new EventProcessor(), AutoAwayStatusRequest.TYPE);
        ScriptRunner.getInstance().subscribe(new ElementRequestHandler(), ElementRequestMessage.NAME);
        ScriptRunner.getInstance().subscribe(new RequestHandler(), ChatStateRequestEvent.TYPE);
    }

    @Override
    protected void onShowGui() {
        ScriptRunner.getInstance().subscribe(new ServerSettingsHandler(), ServerSettingsChangedEvent.SETTINGS_CHANGED);
        ApplicationScheduler.getInstance().schedule(new StartTransportStep(this));
    }

    protected final void launchTransports() {
        TransportRegistry.startTransports();
    }
}
