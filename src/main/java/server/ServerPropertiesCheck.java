package server;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Troubleshooter command bound to a product name.
 */
final class ServerPropertiesCheck extends TroubleshootCommand {

    ServerPropertiesCheck(String productName) {
        super(productName);
    }

    @Override
    public Task createTask() {
        // Each call returns a new task instance.
        return new ServerPropertiesCheckTask();
    }

    @Override
    public String getDescription() {
        return "check server.properties integrity";
    }
}
