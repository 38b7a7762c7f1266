package server;

import java.io.File;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.FileCheck;
import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Checks mode, owner and group of the configuration directory and of each file in it.
 */
public class PermissionsCommand extends Task {

    public static final TroubleshootCommand permissionsCommand = new PermissionsCheck("permissions");

    private static final String[] FILES = { "u3.xml", "p3.xml", "w3.xml", "server.properties" };

    public void execute() {
        new ServerDirectoryCheck().execute();
        for (int i = 0; i < FILES.length; i++) {
            final File file = new File(CommandLine.INSTANCE.getConfigDir(), FILES[i]);
            new FileCheck() {
                public File getFile() {
                    return file;
                }

                public String getOwner() {
                    return "nobody";
                }

                public String getGroup() {
                    return "nobody";
                }

                public String getPermission() {
                    return "-rw-r--r--";
                }

                public boolean isExistenceRequired() {
                    return true;
                }
            }.execute();
        }
    }
}
