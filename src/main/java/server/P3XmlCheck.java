/*
 * Runs the base checks on p3.xml, then parses it with PermissionsXmlHandler and prints a pass or
 * fail line.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Checks p3.xml and reads its permissions into CommandLine.permissions.
 */
public class P3XmlCheck extends ConfigFileCheck {

    /**
     * Registered under the id installation-server-p3; each createTask call builds a fresh check.
     */
    public static final TroubleshootCommand P3_CHECK = new TroubleshootCommand("installation-server-p3") {
        public Task createTask() {
            return new P3XmlCheck();
        }

        public String getDescription() {
            return "check p3.xml integrity";
        }
    };

    public P3XmlCheck() {
        super("p3.xml");
    }

    public void execute() {
        super.execute();
        try {
            CommandLine.INSTANCE.permissions = new PermissionsXmlHandler().parse(getFile());
            output.printResult("Check P3 XML Structure", true);
        } catch (Exception e) {
            // On any failure permissions is still replaced, by a new ResultIndex, so a result from
            // an earlier run does not survive.
            CommandLine.INSTANCE.permissions = new ResultIndex();
            output.printResult("P3 XML Structure are invalid: " + e.getMessage(), false);
        }
    }
}
