package server;

import java.io.File;

import org.xml.sax.helpers.DefaultHandler;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.FileCheck;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Checks that w3.xml is present and well formed.
 */
public class W3XmlCheckTask extends FileCheck {

    public static final TroubleshootCommand W3_CHECK_ID = new W3XmlIntegrityCheck("installation-server-w3");

    public void execute() {
        super.execute();
        try {
            XmlParsers.createParser().parse(getFile(), new DefaultHandler());
            output.printResult("Check W3 XML Structure", true);
        } catch (Exception e) {
            output.printResult("W3 XML Structure are invalid: " + e.getMessage(), false);
        }
    }

    public File getFile() {
        return new File(CommandLine.INSTANCE.getConfigDir(), "w3.xml");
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
