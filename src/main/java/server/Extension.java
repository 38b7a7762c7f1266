/*
 * An extension on a server, with voicemail, intercom and other flags. The of factory keeps one
 * cached instance per server and text; it takes the flags from a "*86" or "*74" prefix and strips
 * that prefix. readFrom, fromElement, fromList and the public constructor take the flags as given
 * and bypass the cache. writeBody and readFrom share one field order, and appendSuffix writes the
 * 'v' and 'i' letters that fromList scans for.
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class Extension extends FileType {
    public final ServerId server;
    public final boolean isIntercom;
    private static final HashMap cache = new HashMap();
    public final boolean isVoicemail;
    public final boolean isOther;

    /**
     * The outer lock covers only finding or adding the per-server map; the inner lock on that map
     * makes lookup and insert atomic, so concurrent callers share one instance.
     */
    public static Extension of(ServerId s, String ext)
    {
        HashMap values = null;
        synchronized(cache)
        {
            values = (HashMap)cache.get(s);
            if(values == null)
            {
                values = new HashMap();
                cache.put(s, values);
            }
        }
        synchronized(values)
        {
            Extension r = (Extension)values.get(ext);
            if(r == null)
            {
                // The cache key keeps any prefix, so "*86101" is the key of an instance built from
                // the stripped text "101".
                values.put(ext = new String(ext), r = new Extension(s, ext));
            }
            return r;
        }
    }

    /**
     * Only one prefix is removed, checked in this order, and "other" is matched ignoring case:
     * "*74205" gives "205", "Other9" gives "9".
     */
    private static String stripPrefix(String ext)
    {
        if(ext.startsWith("*86"))
            return ext.substring("*86".length());
        if(ext.startsWith("*74"))
            return ext.substring("*74".length());
        if(ext.toLowerCase().startsWith("other"))
            return ext.substring("other".length());
        else
            return ext;
    }

    static Extension readFrom(ObjectDataReader r) throws IOException
    {
        ServerId s = r.readServerName();
        String ext = r.readUTF();
        boolean isVoicemail = r.readBoolean();
        boolean isIntercom = r.readBoolean();
        boolean isOther = r.readBoolean();
        return new Extension(s, ext, isVoicemail, isIntercom, isOther);
    }

    Extension(ServerId s, String ext)
    {
        super(stripPrefix(ext));
        server = s;
        // Exactly one flag is set: "*86" means voicemail, "*74" means intercom, and anything else,
        // including text with no prefix, means other.
        if(ext.startsWith("*86"))
        {
            isVoicemail = true;
            isIntercom = false;
            isOther = false;
        } else
        if(ext.startsWith("*74"))
        {
            isVoicemail = false;
            isIntercom = true;
            isOther = false;
        } else
        {
            isVoicemail = false;
            isIntercom = false;
            isOther = true;
        }
    }

    public boolean isPrivate()
    {
        return isIntercom;
    }

    public Extension(ServerId s, String ext, boolean isVoicemail, boolean isIntercom, boolean isOther)
    {
        super(ext);
        server = s;
        this.isVoicemail = isVoicemail;
        this.isIntercom = isIntercom;
        this.isOther = isOther;
    }

    public boolean isExtension()
    {
        return true;
    }

    public ServerId getServer()
    {
        return server;
    }

    /**
     * Looks up the cached extension for the text minus its first character, so "9101" gives "101";
     * empty text makes substring throw.
     */
    public Extension getPeer()
    {
        return of(server, extension.substring(1));
    }

    public String toString()
    {
        return server.toString() + ':' + extension;
    }

    /**
     * Expects "server:ext"; the checks are asserts, so with assertions off, text without ':' fails
     * at p[1] and any parts after the second are ignored.
     */
    public static Extension parse(String k)
    {
        assert k != null;
        String p[] = k.split(":");
        assert p.length == 2;
        return of(ServerId.intern(p[0]), p[1]);
    }

    protected void writeBody(ObjectDataWriter w) throws IOException
    {
        w.writeNullableServerId(server);
        w.writeUTF(extension);
        w.writeBoolean(isVoicemail);
        w.writeBoolean(isIntercom);
        w.writeBoolean(isOther);
    }

    public AddressCategory getCategory()
    {
        return AddressCategory.EXTENSION;
    }

    public boolean isHidden()
    {
        return isVoicemail;
    }

    public static FileType fromElement(Element elem)
    {
        ServerId servId = ServerId.intern(elem.getAttribute("server"));
        String ext = elem.getAttribute("ext");
        return new Extension(servId, ext, elem.getBooleanAttribute("voicemail"), elem.getBooleanAttribute("intercom"), false);
    }

    protected void serializeExtras(XmlWriter p)
    {
        p.setAttribute("intercom", isIntercom);
        p.setAttribute("voicemail", isVoicemail);
    }

    protected void appendSuffix(Appender a)
    {
        super.appendSuffix(a);
        // The suffix is written only for the extension category: ':' then 'v' for voicemail and
        // 'i' for intercom, so ":vi" when both are set.
        if(getCategory() != AddressCategory.EXTENSION)
            return;
        a.append(':');
        if(isVoicemail)
            a.append('v');
        if(isIntercom)
            a.append('i');
    }

    /**
     * Element 1 is the server and element 2 the text; an optional element 3 is scanned anywhere
     * for 'i' and 'v', and other is always false.
     */
    public static FileType fromList(List l, Namespace ns)
    {
        boolean isIntercom = false;
        boolean isVoicemail = false;
        if(l.size() > 3)
        {
            String suffix = (String)l.get(3);
            if(suffix.indexOf('i') >= 0)
                isIntercom = true;
            if(suffix.indexOf('v') >= 0)
                isVoicemail = true;
        }
        return new Extension(ServerId.parse((String)l.get(1), ns), (String)l.get(2), isVoicemail, isIntercom, false);
    }
}
