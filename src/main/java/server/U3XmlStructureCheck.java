/*
 * A troubleshooter file check that parses u3.xml from the config directory and reports whether
 * parsing worked. It publishes the parsed list on CommandLine.INSTANCE.users and, only after a
 * successful parse, runs field validation that prints to the same output.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.FileCheck;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import java.io.File;

public class U3XmlStructureCheck extends FileCheck {

    public static final TroubleshootCommand U3_CHECK = new IntegrityCheckCommand("installation-server-u3");

    @Override
    public void execute() {
        super.execute();
        final UserList u3 = loadU3Document();
        CommandLine.INSTANCE.users = u3;
        output.printResult("Check U3 XML Structure", u3 != null);

        if (u3 != null)
            checkFields(u3);
    }

    private void checkFields(UserList fccConf) {
        output.printSection("Check extra spaces in fields");
        fccConf.validate(output);
    }

    /**
     * Any Throwable from parsing is reported as a failed result carrying its message, and the
     * method returns null.
     */
    private UserList loadU3Document(){
        try {
           return new UserConfigParser(getFile()).parse();
        } catch (Throwable e) {
            output.printResult("U3 XML Structure are invalid: "+ e.getMessage(), false);
            return null;
        }
    }

    @Override
    public String getPermission() {
        return "-rw-r--r--";
    }

    @Override
    public String getGroup() {
        return "nobody";
    }

    @Override
    public String getOwner() {
        return "nobody";
    }

    /**
     * The file checked is u3.xml inside the configured config directory.
     */
    @Override
    public File getFile() {
        return new File(CommandLine.INSTANCE.getConfigDir(), "u3.xml");
    }

    @Override
    public boolean isExistenceRequired() {
        return true;
    }
}
