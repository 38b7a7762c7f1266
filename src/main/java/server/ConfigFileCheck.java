/*
 * Describes one required file of the configuration directory for FileCheck to verify: the file
 * must exist, be owned by user and group nobody and carry mode -rw-r--r--.
 */
package server;

import java.io.File;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.FileCheck;

/**
 * Checks one required file of the configuration directory: -rw-r--r--, owned by nobody:nobody.
 */
public class ConfigFileCheck extends FileCheck {

    private final String name;

    public ConfigFileCheck(String name) {
        this.name = name;
    }

    public File getFile() {
        // The path is resolved against the configuration directory on each call, so a changed
        // directory applies to the next check.
        return new File(CommandLine.INSTANCE.getConfigDir(), name);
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
}
