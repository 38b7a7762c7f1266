/*
 * Holds the program's arguments and configuration directory in one shared instance; init must run
 * before any getter, since args stays null until then.
 */
package com.ixtanex.hudserver.troubleshooter;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import server.ResultIndex;
import server.UserList;

/**
 * Contains all command line arguments.
 */
public class CommandLine {

    public static final CommandLine INSTANCE = new CommandLine();
    private String[] args;
    public UserList users;
    public ResultIndex permissions;
    public Properties properties;
    private File configDir;

    private CommandLine() {
    }

    public void init(String[] argv) {
        // Example: "root /opt/cfg user x" sets the directory to /opt/cfg and leaves "user x" as
        // the arguments; a lone "root" takes the default directory and stays argument 0.
        if (argv.length > 1 && "root".equals(argv[0])) {
            configDir = new File(argv[1]);
            List argl = Arrays.asList(argv).subList(2, argv.length);
            args = (String[]) argl.toArray(new String[0]);
        } else {
            configDir = new File("/etc/asterisk/hud3.0");
            args = argv;
        }
    }

    /**
     * Returns null instead of throwing when the index is past the end.
     */
    public String getArg(int i) {
        return args.length > i ? args[i] : null;
    }

    public String getSecondArg() {
        return args.length > 1 ? args[1] : null;
    }

    public String getThirdArg() {
        return args.length > 2 ? args[2] : null;
    }

    public File getConfigDir() {
        return configDir;
    }

}
