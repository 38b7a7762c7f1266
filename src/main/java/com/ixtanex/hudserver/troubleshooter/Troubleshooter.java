/*
 * Entry point that parses the arguments, picks a command by the first remaining argument and runs
 * the task that command creates. An absent or unknown name falls back to the general default
 * check, and any Throwable from the task is printed instead of ending the run with an error.
 */
package com.ixtanex.hudserver.troubleshooter;

import java.util.HashMap;

import server.GeneralTroubleshooter;
import server.InstallationTroubleshooter;
import server.NetworkTroubleshooter;
import server.PermissionsCommand;
import server.UserTroubleshooter;

/**
 * HUD Platform Troubleshooter.
 */
public class Troubleshooter {

    /**
     * Raw map from command name to command, filled once when the class loads; a repeated name
     * would replace the earlier entry.
     */
    public static final HashMap commandsByName;

    static {
        commandsByName = new HashMap();
        commandsByName.put(GeneralTroubleshooter.DEFAULT_CHECK.name, GeneralTroubleshooter.DEFAULT_CHECK);
        commandsByName.put(UserTroubleshooter.USER_CHECK.name, UserTroubleshooter.USER_CHECK);
        commandsByName.put(PermissionsCommand.permissionsCommand.name, PermissionsCommand.permissionsCommand);
        commandsByName.put(NetworkTroubleshooter.CONNECTIVITY_CHECK.name, NetworkTroubleshooter.CONNECTIVITY_CHECK);
        commandsByName.put(InstallationTroubleshooter.INSTALLATION_CHECK.name, InstallationTroubleshooter.INSTALLATION_CHECK);
    }

    public static void main(String[] argv) {
        ConsoleLogger.colorEnabled = true;
        run(argv);
    }

    protected static void run(String[] argv) {
        // init must come first, because selectCommand reads argument 0 only after any "root <dir>"
        // prefix has been removed.
        CommandLine.INSTANCE.init(argv);
        TroubleshootCommand command = selectCommand();
        execute(command);
    }

    private static TroubleshootCommand selectCommand() {
        String commandName = CommandLine.INSTANCE.getArg(0);
        if (commandName == null) {
            return GeneralTroubleshooter.DEFAULT_CHECK;
        }
        TroubleshootCommand command = (TroubleshootCommand) commandsByName.get(commandName);
        if (command == null) {
            command = GeneralTroubleshooter.DEFAULT_CHECK;
        }
        return command;
    }

    public static void execute(TroubleshootCommand command) {
        Task task = command.createTask();
        try {
            task.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
