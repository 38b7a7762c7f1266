package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import com.ixtanex.hudserver.troubleshooter.Troubleshooter;

public class InstallationTroubleshooter extends Task {

	public static final TroubleshootCommand INSTALLATION_CHECK = new InstallationCheck("installation");

	@Override
	public void execute() {
		// Runs the installation checks through the shared troubleshooter; INSTALLATION_CHECK names
		// this command "installation".
		Troubleshooter.execute(InstallationChecks.installationServer);
	}

}
