package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Checks mode, owner and group of the configuration directory and of each file in it. This is the
 * task of the "permissions" command, which is a PermissionsCheck.
 */
public class PermissionsCommand extends Task {

    public static final TroubleshootCommand permissionsCommand = new PermissionsCheck("permissions");

    private static final String[] FILES = { "u3.xml", "p3.xml", "w3.xml", "server.properties" };

    public void execute() {
        new ServerDirectoryCheck().execute();
        for (int i = 0; i < FILES.length; i++) {
            new ConfigFileCheck(FILES[i]).execute();
        }
    }
}
