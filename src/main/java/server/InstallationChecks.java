/*
 * A troubleshooter task that runs six checks one after another through Troubleshooter.execute: the
 * installation directory, the server properties, then the U3, P3 and W3 XML checks, and the roster
 * upgrade.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import com.ixtanex.hudserver.troubleshooter.Troubleshooter;

public class InstallationChecks extends Task
{
    public static final TroubleshootCommand installationServer = new InstallationServerCommand("installation-server");

    public void execute()
    {
        Troubleshooter.execute (ServerDirectoryCheck.INSTALLATION_DIR_CHECK);

        Troubleshooter.execute (ServerPropertiesCheckTask.propertiesCheck);

        Troubleshooter.execute (U3XmlStructureCheck.U3_CHECK);

        Troubleshooter.execute (P3XmlCheck.P3_CHECK);

        Troubleshooter.execute (W3XmlCheckTask.W3_CHECK);

        Troubleshooter.execute(UpgradeRosterTask.UPGRADE_ROSTER_CHECK);
    }
}
