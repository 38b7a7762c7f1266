/*
 * Filter that applies server-settings events to the connection manager. accepts schedules the work
 * through Environment and reports the event handled. applyConnection pushes the account unless the
 * settings are locked, applies permissions, and works out the effective server and port,
 * preferring non-empty overrides over the configured values. It stores these with the configured
 * server, user and password, and updates the matching state values. It also flags whether the
 * effective server differs from the configured one, then refreshes the environment.
 */
package server;

public class ServerSettingsHandler extends AbstractFilter {

	public boolean applyConnection(ServerSettingsChangedEvent event) {

		final ConnectionManager manager = ConnectionManager.getInstance();
		boolean configure = !event.settings.isLocked();
		if( configure ) {
			manager.applyAccount( event.settings );
		}

        PermissionService.apply( event.settings.getConnectionOptions() );
		Value configuredServer = Value.fromString( event.settings.getServerName() );
		Value port = Value.fromInt(event.settings.getPort());
        // Locked, active settings whose server name and port equal the stored ones return early
        // and change nothing.
        if (!configure && event.settings.isActive()) {
            final Value serverName = manager.getRawValue(StateKeys.SERVER_NAME);
            final Value serverPort = manager.getRawValue(StateKeys.SERVER_PORT);
            // same server and port as before, nothing to apply
            if (Strings.equals(serverName.asString(), event.settings.getServerName())
                    && serverPort.asInt() == event.settings.getPort()
                    ) {
                return true;
            }
        }
        final boolean serverOverridden = manager.isOverridden(StateKeys.EFFECTIVE_SERVER);
        final boolean portOverridden = manager.isOverridden(StateKeys.SERVER_PORT);
        
        Value effectiveServer = manager.getValue(StateKeys.EFFECTIVE_SERVER).getValue();
		Value effectivePort = manager.getValue(StateKeys.SERVER_PORT).getValue();
		// Without a main host, the configured server name is the fallback; with one, the main host
		// is. For example, main host h1 with no override gives h1, while a non-empty override s2
		// gives s2 in both branches.
		if( event.settings.getMainHost() == null ) {
			effectiveServer = serverOverridden&&!Strings.isEmpty(  effectiveServer.asString() )?
					effectiveServer:configuredServer;
		} else {
			effectiveServer = serverOverridden&&!Strings.isEmpty(  effectiveServer.asString() )?
                effectiveServer:Value.fromString( event.settings.getMainHost() );
		}
		effectivePort = portOverridden&&!Strings.isEmpty(  effectivePort.asString() )?
                effectivePort:port;
		
		final Value user = Value.fromString( event.settings.getUser() );
		final Value password = Value.fromString( event.settings.getPassword() );
		
		manager.setConnectionValues(effectiveServer, effectivePort, configuredServer, user, password);
		DebugLog.logInfo("server settings applied: server " + configuredServer.asString() + ", connecting to "
				+ effectiveServer.asString() + ":" + effectivePort.asString() + " as " + user.asString());
		manager.getValue(StateKeys.SERVER_PORT).matches( port );
		manager.getValue(StateKeys.EFFECTIVE_SERVER).matches( effectiveServer );
		manager.getValue(StateKeys.SERVER_NAME).matches( configuredServer );
		manager.getValue(StateKeys.BASES).matches( user );
		manager.getValue(StateKeys.PASSWORD).matches( password );
		final boolean sameServers = Strings.equals( configuredServer.asString(), effectiveServer.asString() );
        // The overridden flag is true when the effective and configured names differ, for example
        // configured s1 but connecting to h1.
        manager.getValue( StateKeys.SERVER_OVERRIDDEN ).matches( Value.fromBoolean( !sameServers ) );
        manager.getGlobalProperty( StateKeys.SERVER_OVERRIDDEN ).matches( Value.fromBoolean( !sameServers ) );

        Environment.getInstance().refresh();
        
		return true;
	}

    @Override
	public boolean accepts(TimedEvent event) {
		// The event comes on the fetcher's thread; the settings are applied on the owner thread.
		Environment.schedule(() -> applyConnection((ServerSettingsChangedEvent)event));
		return true;
	}
}
