package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import com.ixtanex.hudserver.troubleshooter.Troubleshooter;

public class InstallationTroubleshooter extends Task {

	public static final TroubleshootCommand TYPE = new InstallationCheck("installation");

	@Override
	public void execute() {
		// Runs the installation checks through the shared troubleshooter; TYPE names this command
		// "installation".
		Troubleshooter.execute(InstallationChecks.installationServer);
	}

}
