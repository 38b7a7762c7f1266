/*
 * Identifies a device channel on a provider server. The constructor splits the device text into an
 * upper-cased, trimmed channel type and device part, and it keeps the raw text as given; create
 * gets instances from provider.getChannelId. equals and compareKeys use the provider and the split
 * parts, while toString, appendTo and writeTo use the raw text, so "sip/a" and "SIP/A" are equal
 * but print differently.
 */
package server;

import java.io.IOException;

public class ChannelId extends Writable implements Comparable
{
    public final String deviceId;
    public final String channelType;
    public final ServerId provider;
    public final String rawId;

    /**
     * Null-safe equality: two nulls match, a single null never matches, and otherwise equals
     * decides.
     */
    private static boolean equalOrNull(Object a, Object b)
    {
        if(a == b)
            return true;
        if(a == null && b != null)
            return false;
        if(a != null && b == null)
            return false;
        else
            return a.equals(b);
    }

    /**
     * Reads back what writeTo wrote, and passes the stored flag to create as inChannelName.
     */
    static ChannelId read(ObjectDataReader r) throws IOException
    {
        return create(r.readServerName(), r.readUTF(), r.readBoolean());
    }

    public static ChannelId parse(String k, Namespace ns)
    {
        if(k == null)
            return null;
        // k must contain ':'; the text before the first colon names the server and the rest is the
        // device id, so "srv:SIP/a:b" gives device "SIP/a:b".
        int p = k.indexOf(':');
        return create(ServerId.parse(k.substring(0, p), ns), k.substring(p + 1), false);
    }

    public static ChannelId create(ServerId provider, String deviceId, boolean inChannelName)
    {
        // With assertions on, ids starting "Local/" are refused unless inChannelName is true.
        // Otherwise the instance comes from provider.getChannelId, not from the constructor.
        if(!inChannelName && deviceId.startsWith("Local/") && !assertionsOff)
            throw new AssertionError("ERROR: The device id '" + deviceId + "' is local and not in channel name");
        else
            return provider.getChannelId(deviceId);
    }

    ChannelId(ServerId provider, String deviceId)
    {
        createCounter.increment();
        this.provider = provider;
        if(!assertionsOff && deviceId == null)
            throw new AssertionError();
        // The "AsyncGoto/" prefix is dropped before anything else, so "AsyncGoto/SIP/abc" is
        // stored as "SIP/abc".
        if(deviceId.startsWith("AsyncGoto/"))
            deviceId = deviceId.substring("AsyncGoto/".length());
        rawId = new String(deviceId);
        String k = deviceId.toUpperCase().trim();
        // Only the first '/' splits: "sip/abc" gives type "SIP" and device "ABC", "x/dev/null"
        // gives device "DEV/NULL", which isDevNull matches, and with no '/' the type stays null.
        int delim = k.indexOf('/');
        if(delim < 0)
        {
            channelType = null;
            this.deviceId = k;
        } else
        {
            channelType = k.substring(0, delim).intern();
            this.deviceId = k.substring(delim + 1);
        }
    }

    /**
     * Orders by provider name, then by channel type with a null type before any non-null one, then
     * by device part; a null argument sorts after this id.
     */
    public int compareKeys(ChannelId b)
    {
        if(b == null)
            return -1;
        int r = provider.compareName(b.provider);
        if(r != 0)
            return r;
        if(channelType == null || b.channelType == null)
            r = channelType == b.channelType ? 0 : (channelType == null ? -1 : 1);
        else
            r = channelType.compareTo(b.channelType);
        if(r != 0)
            return r;
        else
            return deviceId.compareTo(b.deviceId);
    }

    public boolean equals(Object o)
    {
        ChannelId b;
        if(!(o instanceof ChannelId))
            return false;
        b = (ChannelId)o;
        if(!equalOrNull(deviceId, b.deviceId))
            return false;
        if(!equalOrNull(channelType, b.channelType))
            return false;
        if(!equalOrNull(provider, b.provider))
            return false;
        else
            return true;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getChannelType()
    {
        return channelType;
    }

    /**
     * Leaves out the provider, which equals still checks, so ids that differ only by provider hash
     * alike and equals tells them apart.
     */
    public int hashCode()
    {
        return deviceId.hashCode() ^ (channelType != null ? channelType.hashCode() : 0);
    }

    public boolean isLocal()
    {
        return "LOCAL".equals(channelType);
    }

    public String toString()
    {
        return provider.toString() + ':' + rawId;
    }

    void writeTo(ObjectDataWriter w) throws IOException
    {
        w.writeNullableServerId(provider);
        w.writeUTF(rawId);
        w.writeBoolean(false);
    }

    public boolean isDevNull()
    {
        return "DEV/NULL".equals(deviceId);
    }

    public boolean isZap()
    {
        return Strings.equals("ZAP", channelType);
    }

    public String format(Namespace ns)
    {
        Appender a = TextPool.get();
        appendTo(a, ns);
        return a.finish();
    }

    public void appendTo(Appender a, Namespace ns)
    {
        provider.appendDescriptor(a, ns);
        a.append(':');
        a.appendText(rawId);
    }

    public int compareTo(Object o)
    {
        return compareKeys((ChannelId)o);
    }

    private static MetricCounter createCounter = new DataCounter("ht.create.deviceId");
    /**
     * Set once from this class's assertion status, so the checks in create and in the constructor
     * run only when assertions are enabled.
     */
    private static final boolean assertionsOff;

    static 
    {
        assertionsOff = !ChannelId.class.desiredAssertionStatus();
    }
}
