/*
 * Runs as the "general" check: it walks every command in Troubleshooter's name map, prints each
 * command's description as a section, then executes that command.
 */
package server;

import java.util.Iterator;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import com.ixtanex.hudserver.troubleshooter.Troubleshooter;

/**
 * Default run: describes and runs every registered command in turn.
 */
public class GeneralTroubleshooter extends Task {

    public static final TroubleshootCommand DEFAULT_CHECK = new TroubleshootCommand("general") {
        // Each run of this command gets a new task.
        public Task createTask() {
            return new GeneralTroubleshooter();
        }

        public String getDescription() {
            return "- run every check";
        }
    };

    public void execute() {
        for (Iterator it = Troubleshooter.commandsByName.values().iterator(); it.hasNext();) {
            TroubleshootCommand command = (TroubleshootCommand) it.next();
            // Skips itself, so the general check does not run itself again from within its own
            // run.
            if (command != DEFAULT_CHECK) {
                output.printSection(command.describe());
                Troubleshooter.execute(command);
            }
        }
    }
}
