/*
 * Troubleshooter command that checks one or two user accounts by creating a fresh
 * UserTroubleshooter for each createTask call; its description is the usage line.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Command whose task is UserTroubleshooter.
 */
final class CheckUserCommand extends TroubleshootCommand {

    CheckUserCommand(String name) {
        super(name);
    }

    public Task createTask() {
        return new UserTroubleshooter();
    }

    public String getDescription() {
        return "<username> [<second username>] - check problems with account";
    }
}
