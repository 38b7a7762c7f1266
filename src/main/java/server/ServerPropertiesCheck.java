/*
 * createTask builds a new ServerPropertiesCheckTask on every call. The command name goes to the
 * superclass, and the description is a fixed string.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Troubleshooter command whose task checks server.properties.
 */
final class ServerPropertiesCheck extends TroubleshootCommand {

    ServerPropertiesCheck(String name) {
        super(name);
    }

    @Override
    public Task createTask() {
        return new ServerPropertiesCheckTask();
    }

    @Override
    public String getDescription() {
        return "check server.properties integrity";
    }
}
