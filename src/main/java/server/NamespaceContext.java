/*
 * Maps XML namespace prefixes to URIs for one element. Lookups fall back through the parent chain
 * when a prefix is not declared locally.
 */
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NamespaceContext
{

    /**
     * Called only by the parent-taking constructor; the no-argument constructor skips it.
     */
    protected void init()
    {
    }

    public NamespaceContext(NamespaceContext parent)
    {
        prefixes = new HashMap();
        this.parent = parent;
        init();
    }

    public NamespaceContext()
    {
        prefixes = new HashMap();
        parent = ROOT;
    }

    /**
     * If the prefix is not found here, the parent is asked. A null parent then throws
     * NullPointerException.
     */
    public String lookupUri(String prefix)
    {
        String s = (String)prefixes.get(prefix);
        if(s != null)
            return s;
        else
            return parent.lookupUri(prefix);
    }

    /**
     * Only keys starting with "xmlns" are added. Every other attribute is skipped.
     */
    public void load(Map atts)
    {
        for (Map.Entry entry : (Set<Map.Entry>) atts.entrySet())
        {
            String key = (String)entry.getKey();
            if(key.startsWith("xmlns"))
                add(key, (String)entry.getValue());
        }

        if(prefixes.isEmpty() && parent == null)
            DebugLog.logSevere("Empty ns");
    }

    /**
     * Examples: "xmlns" has no colon and maps to the empty prefix; "xmlns:a" maps to "a"; "xmlnsb"
     * maps to "b".
     */
    private void add(String prefix, String uri)
    {
        assert prefix.startsWith("xmlns");
        // ':' separates "xmlns" from the prefix
        int index = prefix.indexOf(':', XMLNS_PREFIX_LENGTH);
        if(index < 0)
            prefix = prefix.substring(XMLNS_PREFIX_LENGTH);
        else
            prefix = prefix.substring(index + 1);
        // A later declaration of the same prefix replaces the earlier one.
        prefixes.put(prefix, uri);
    }

    private static final String XMLNS = "xmlns";
    public static final NamespaceContext ROOT = new RootNamespaceContext();
    private static final int XMLNS_PREFIX_LENGTH = "xmlns".length();
    private final NamespaceContext parent;
    private final HashMap prefixes;

}
