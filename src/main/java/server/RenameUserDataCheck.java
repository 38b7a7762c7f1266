/*
 * A troubleshooter command, described as renaming user data directories. Each createTask call
 * returns a new UpgradeRosterTask to do the work.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

final class RenameUserDataCheck extends TroubleshootCommand
{
    RenameUserDataCheck(String id)
    {
        super(id);
    }

    @Override
    public Task createTask()
    {
        return new UpgradeRosterTask ();
    }

    @Override
    public String getDescription()
    {
        return "renaming user data directories";
    }
}
