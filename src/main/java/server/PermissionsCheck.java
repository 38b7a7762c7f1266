package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Troubleshooter command that checks permissions, building a new PermissionsCommand task on every
 * createTask call.
 */
final class PermissionsCheck extends TroubleshootCommand {

	PermissionsCheck( String shortName ) {
		super( shortName );	}

	@Override
	public Task createTask() {
		return new PermissionsCommand();	}

	@Override
	public String getDescription() {
		return "check permissions";
	}

}
