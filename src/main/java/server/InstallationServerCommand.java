/*
 * A troubleshoot command whose name is set by its creator; each run creates a new
 * InstallationChecks task.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Command whose task runs every installation check.
 */
final class InstallationServerCommand extends TroubleshootCommand {

    InstallationServerCommand(String name) {
        super(name);
    }

    public Task createTask() {
        return new InstallationChecks();
    }

    public String getDescription() {
        return "check server installation";
    }
}
