/*
 * Launcher settings read from an XML element and written back as a "launcher" element with a
 * "desc" child and URL entries.
 */
package server;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class LauncherConfig
{
    public LauncherConfig()
    {
        entries = new LinkedList();
        account = HashAlgorithm.DEFAULT;
    }

    public LauncherConfig(Element element)
    {
        entries = new LinkedList();
        account = HashAlgorithm.DEFAULT;
        id = element.getAttribute("id");
        name = element.getAttribute("name");
        type = element.getAttribute("type");
        enabled = element.getBooleanAttribute("enabled");
        launchOnlyWhenAnswered = element.getBooleanAttribute("launchOnlyWhenAnswered");
        description = element.getChildText(HudDocument.DESC_NAME, "");
        // An absent account attribute yields null, which is replaced by DEFAULT. Both constructors
        // therefore leave account non-null.
        account = element.getHashAlgorithm("account");
        if(account == null)
            account = HashAlgorithm.DEFAULT;
        
        // Only children whose typed name equals HudDocument.URL_NAME become UrlEntry objects.
        // Every other child is ignored.
        for (Element entry : (Collection<Element>) element.getChildren())
        {
            TypedName name = entry.getTypedName();
            if(HudDocument.URL_NAME.equals(name))
                entries.add(new UrlEntry(entry));
        }

    }

    public void writeTo(XmlWriter writer)
    {
        writer.startTag("launcher").setAttribute("id", id).setAttribute("name", name).setAttribute("type", type).setAttribute("enabled", enabled).setAttribute("launchOnlyWhenAnswered", launchOnlyWhenAnswered).setAttribute("account", account).closeStartTag();
        // A null or empty description writes no "desc" tag. Reading such output gives an empty
        // string, not null.
        if(!Strings.isEmpty(description))
            writer.startTag("desc").closeStartTag().writeEscapedText(description).endTag("desc");
        // Entries are written in list order, after the description and before the closing tag.
        for (UrlEntry entry : (List<UrlEntry>) entries)
            entry.writeXml(writer);

        writer.endTag("launcher");
    }

    public String id;
    public String name;
    public final List entries;
    public String type;
    public String description;
    public boolean enabled;
    public boolean launchOnlyWhenAnswered;
    public HashAlgorithm account;
}
