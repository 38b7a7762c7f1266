/*
 * Describes one url element, id, href and the auto and silent flags, built from an Element or from
 * strings, and writes them back as an empty url tag.
 */
package server;

public class UrlEntry
{
    public String id;
    public String href;
    public boolean silent;
    public boolean auto;
    public String description;

    public UrlEntry(Element urlEl)
    {
        id = urlEl.getAttribute("id");
        href = urlEl.getAttribute("href");
        auto = urlEl.getBoolean("auto");
        silent = urlEl.getBoolean("silent");
    }

    public UrlEntry(String id, String href, String auto, String silent) {
        this.id = id;
        this.href = href;
        parseAutoFlag(auto);
        parseSilentFlag(silent);
    }

    private void parseAutoFlag(String auto) {
        try {
            // parseBoolean gives true only for "true" in any case, and false for null, "yes" or
            // "1".
            this.auto = Boolean.parseBoolean(auto);
        } catch (Throwable ignored) {
            this.auto = false;
        }
    }

    private void parseSilentFlag(String silent) {
        try {
            this.silent = Boolean.parseBoolean(silent);
        } catch (Throwable ignored) {
            this.silent = false;
        }
    }

    public void writeXml(XmlWriter out) {
        out.startTag("url")
                .setAttribute("id", id)
                .setAttribute("href", href)
                .setAttribute("auto", auto)
                .setAttribute("silent", silent)
                .closeEmptyTag();
    }
}
