package server;

/**
 * Applies changed server settings to the connection manager. It always returns true, even when
 * nothing was changed.
 */
public class ServerSettingsHandler extends AbstractFilter {

	public boolean applyConnection(ServerSettingsChangedEvent m) {

		final ConnectionManager p = ConnectionManager.getInstance();
		boolean configure = !m.settings.isLocked();
		// Settings not yet configured are pushed into the manager first. Configured settings skip
		// this and may take the early exit below.
		if( configure ) {
			p.applyAccount( m.settings );
		}

        PermissionService.apply( m.settings.getConnectionOptions() );
		Value connectionType = Value.fromString( m.settings.getServerName() );
		Value port = Value.fromInt(m.settings.getPort());
        // The early exit is only possible for settings that are already configured and have an
        // active connection. Otherwise every value below is rewritten.
        if (!configure && m.settings.isActive()) {
            final Value serverName = p.getRawValue(StateKeys.SERVER_NAME);
            final Value serverPort = p.getRawValue(StateKeys.SERVER_PORT);
            // same server and port as before, nothing to apply
            if (Strings.equals(serverName.asString(), m.settings.getServerName())
                    && serverPort.asInt() == m.settings.getPort()
                    ) {
                return true;
            }
        }
        final boolean airPrimary = p.isOverridden(StateKeys.EFFECTIVE_SERVER);
        final boolean airPort = p.isOverridden(StateKeys.SERVER_PORT);
        
        Value connectionTypeAir = p.getValue(StateKeys.EFFECTIVE_SERVER).getValue();
		Value portAir = p.getValue(StateKeys.SERVER_PORT).getValue();
		// An overridden effective server is kept only when it is non-empty. Otherwise it falls
		// back to the alternate server name if one is set, else to the configured server name.
		if( m.settings.getTimeZone() == null ) {
			connectionTypeAir = airPrimary&&!Strings.isEmpty(  connectionTypeAir.asString() )?
					connectionTypeAir:connectionType;
		} else {
			connectionTypeAir = airPrimary&&!Strings.isEmpty(  connectionTypeAir.asString() )?
                connectionTypeAir:Value.fromString( m.settings.getTimeZone() );
		}
		// The port follows the same rule: a non-empty overridden port wins, otherwise the
		// configured port is used.
		portAir = airPort&&!Strings.isEmpty(  portAir.asString() )?
                portAir:port;
		
		final Value bases = Value.fromString( m.settings.getEmail() );
		final Value token = Value.fromString( m.settings.getPassword() );
		
		p.setConnectionValues(connectionTypeAir, portAir, connectionType, bases, token);
		DebugLog.logInfo("server settings applied: server " + connectionType.asString() + ", connecting to "
				+ connectionTypeAir.asString() + ":" + portAir.asString() + " as " + bases.asString());
		// SERVER_PORT stores the configured port, while setServers above received the effective
		// one.
		p.getValue(StateKeys.SERVER_PORT).matches( port );
		p.getValue(StateKeys.EFFECTIVE_SERVER).matches( connectionTypeAir );
		p.getValue(StateKeys.SERVER_NAME).matches( connectionType );
		p.getValue(StateKeys.BASES).matches( bases );
		p.getValue(StateKeys.PASSWORD).matches( token );
		// SERVER_OVERRIDDEN is true whenever the effective server differs from the configured
		// name. It is written both locally and globally.
		final boolean sameServers = Strings.equals( connectionType.asString(), connectionTypeAir.asString() );
        p.getValue( StateKeys.SERVER_OVERRIDDEN ).matches( Value.fromBoolean( !sameServers ) );
        p.getGlobalProperty( StateKeys.SERVER_OVERRIDDEN ).matches( Value.fromBoolean( !sameServers ) );

        // The refresh runs last, so it sees every property written above.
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
