/*
 * Troubleshooter check of w3.xml: the base check runs first, then the file is parsed with a
 * handler that ignores all content, so only well-formedness is judged.
 */
package server;

import org.xml.sax.helpers.DefaultHandler;

import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

/**
 * Checks that w3.xml is present and well formed.
 */
public class W3XmlCheckTask extends ConfigFileCheck {

    public static final TroubleshootCommand W3_CHECK = new W3XmlIntegrityCheck("installation-server-w3");

    public W3XmlCheckTask() {
        super("w3.xml");
    }

    public void execute() {
        super.execute();
        try {
            XmlParsers.createParser().parse(getFile(), new DefaultHandler());
            output.printResult("Check W3 XML Structure", true);
        } catch (Exception e) {
            output.printResult("W3 XML Structure are invalid: " + e.getMessage(), false);
        }
    }
}
