package server;

import java.io.File;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that parses a whole file into its own callbacks.
 */
public class XmlFileHandler extends DefaultHandler {

    public void parse(File file) throws Exception {
        XmlParsers.createParser().parse(file, this);
    }
}
