/*
 * Element with field, key, category, revision and host, stored as the single-letter attributes f,
 * k, c, r and h; load reads all five, and save writes them after the base attributes.
 */
package server;

public class KeyedAttributesItem extends AbstractStatusElement {
    public String key;
    public String category;
    public long revision;
    public String host;
    public String field;
    public static final String TAG = "r";

    protected void load(Envelope e)
    {
        field = e.stanza.getAttribute("f");
        key = e.stanza.getAttribute("k");
        category = e.stanza.getAttribute("c");
        revision = e.stanza.getLongAttribute("r");
        host = e.stanza.getAttribute("h");
    }

    protected void save(XmlWriter p)
    {
        saveBase(p);
        p.setAttribute("f", (CharSequence) field);
        p.setAttribute("k", (CharSequence) key);
        p.setAttribute("c", (CharSequence) category);
        p.setAttribute("r", revision);
        // host is optional and is written only when set; closeEmptyTag ends the element, so it
        // must stay after every setAttribute.
        if(host != null)
            p.setAttribute("h", (CharSequence) host);
        p.closeEmptyTag();
    }

    public VoicemailDownloadResponseSerializer getSerializer()
    {
        return VoicemailDownloadResponseSerializer.INSTANCE;
    }
}
