package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Troubleshooter command that does an overall check of the installation.
 */
final class InstallationCheck extends TroubleshootCommand {

	/**
	 * Passes the short name on to the base command.
	 */
	InstallationCheck( String shortName ) {
		super( shortName );	}

	/**
	 * Each call builds a new troubleshooter task instance.
	 */
	@Override
	public Task createTask() {
		return new InstallationTroubleshooter();	}

	@Override
	public String getDescription() {
		return "overall check of installation";	}

	
}
