/*
 * SAX handler that builds an UpdateResponse from update XML. The update element sets the version,
 * size, description and install settings; each url element becomes a MirrorInfo that is added to
 * the response when the element closes; and the text of the error element is stored. One text
 * buffer, cleared at every element start, collects the character data.
 */
package server;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateInfoParser extends AttributeParsingHandler
{
    public static UpdateResponse parse(InputStream in)
            throws IOException, SAXException
    {
        assert in != null;
        UpdateInfoParser parser = new UpdateInfoParser();
        XmlParsers.createParser().parse(in, parser);
        // Returns the UpdateResponse built during parsing.
        return parser.info;
    }

    private UpdateInfoParser()
    {
        text = TextPool.get();
    }

    /**
     * Character data accumulates until the next element starts.
     */
    public void characters(char chars[], int start, int length)
    {
        text.appendChars(chars, start, length);
    }

    public void endElement(String uri, String localName, String qName)
    {
        // The url element's own text is not used; the buffer is cleared after the mirror is added.
        if("url".equals(qName))
        {
            info.addItem(currentUrl);
            currentUrl = null;
            text.setLength(0);
        } else
        if("error".equals(qName))
            info.error = text.toString();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Because of this clearing, the error text holds only the characters after the most recent
        // element start.
        text.setLength(0);
        if("update".equals(qName))
        {
            info.version = attributes.getValue("version");
            info.setSize(Value.fromInt(getIntAttribute(attributes, "size", 0)));
            info.description = attributes.getValue("description");
            info.autoInstall = getBooleanAttributeOrDefault(attributes, "autoInstall", false);
            // The defaults passed are size 0, autoInstall false, autoInstallTimeout 60 and period
            // 1440.
            info.autoInstallTimeout = getIntAttribute(attributes, "autoInstallTimeout", 60);
            info.checkInterval = getIntAttribute(attributes, "period", 1440);
            // A timeout below 10 is replaced by 60, so "5" becomes 60 while "10" is kept.
            if(info.autoInstallTimeout < 10)
                info.autoInstallTimeout = 60;
        } else
        if("url".equals(qName))
        {
            currentUrl = new MirrorInfo();
            currentUrl.setPriority(getIntAttribute(attributes, "priority", 0));
            currentUrl.user = attributes.getValue("username");
            currentUrl.password = attributes.getValue("password");
            currentUrl.setUrl(Value.fromString(attributes.getValue("href")));
        }
    }

    private final UpdateResponse info = new UpdateResponse();
    private MirrorInfo currentUrl;
    final Appender text;
}
