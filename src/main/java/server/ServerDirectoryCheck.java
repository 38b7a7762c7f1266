/*
 * Troubleshooter check that expects the configuration directory from CommandLine to exist, owned
 * by user and group "nobody", with permissions drwxr-xr-x. The command "installation-server-dir"
 * builds a new ServerDirectoryCheck on every createTask call.
 */
package server;

import java.io.File;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.FileCheck;
import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Checks the configuration directory itself.
 */
public class ServerDirectoryCheck extends FileCheck {

    public static final TroubleshootCommand INSTALLATION_DIR_CHECK = new TroubleshootCommand("installation-server-dir") {
        public Task createTask() {
            return new ServerDirectoryCheck();
        }

        public String getDescription() {
            return "check the configuration directory";
        }
    };

    public File getFile() {
        // The path is fetched from CommandLine on each call and is not stored in the check.
        return CommandLine.INSTANCE.getConfigDir();
    }

    public String getOwner() {
        return "nobody";
    }

    public String getGroup() {
        return "nobody";
    }

    public String getPermission() {
        return "drwxr-xr-x";
    }

    public boolean isExistenceRequired() {
        return true;
    }
}
