/*
 * Identifies a server version by ServerId and revision, together with a time, and has a binary
 * form and a text form "version:revision:time". parse with a Namespace resolves the name there and
 * returns null on null, empty or bad numbers, while parse(String) uses ServerId.forName and lets
 * errors propagate. compareTo orders by name then revision, isNotAfter by time then revision, and
 * equals and hashCode ignore time.
 */
package server;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class VersionStamp extends Writable implements Comparable, AttributeValue {

	public static final List EMPTY_LIST = Collections.emptyList();
	public final long time;
	public final int revision;
	public final ServerId version;
	
	/**
	 * Reads the fields in the order writeTo writes them: server id, revision, time.
	 */
	static VersionStamp read(ObjectDataReader in)
	    throws IOException
	{
	    ServerId fullName = in.readServerName();
	    assert fullName != null;
	    int revision = in.readInt();
	    long time = in.readLong();
	    return new VersionStamp(fullName, revision, time);
	}
	
	public VersionStamp(ServerId version, int revision, long time)
	{
	    assert version != null;
	    this.version = version;
	    this.revision = revision;
	    this.time = time;
	}
	
	/**
	 * Example: time 5 against 7 gives true; with equal times, revision 3 against 4 or 3 gives true
	 * and 4 against 3 gives false.
	 */
	public boolean isNotAfter(VersionStamp other)
	{
	    if(time < other.time)
	        return true;
	    if(time > other.time)
	        return false;
	    if(revision < other.revision)
	        return true;
	    return revision <= other.revision;
	}
	
	public int compareStamp(VersionStamp other)
	{
	    int i = version.compareName(other.version);
	    if(i != 0)
	        return i;
	    // Example: revision 5 against 2 gives 1, 2 against 5 gives -1, and equal revisions give 0.
	    return revision >= other.revision ? revision != other.revision ? 1 : 0 : -1;
	}
	
	public boolean equals(Object obj)
	{
	    if(this == obj)
	        return true;
	    if(obj == null)
	        return false;
	    if(getClass() != obj.getClass())
	        return false;
	    VersionStamp other = (VersionStamp)obj;
	    if(revision != other.revision)
	        return false;
	    if(version == null)
	    {
	        if(other.version != null)
	            return false;
	    } else
	    if(!version.equals(other.version))
	        return false;
	    return true;
	}
	
	public int hashCode()
	{
	    int k = 31 * 1 + revision;
	    k = 31 * k + (version == null ? 0 : version.hashCode());
	    return k;
	}
	
	public String toString()
	{
	    // Leaves the time out, so a string of this shape read by parse(String) gets time 0.
	    return (new StringBuilder()).append(version.toString()).append(':').append(revision).toString();
	}
	
	private VersionStamp(String text)
	{
	    String versionText = null;
	    String revisionText = null;
	    String timeText = "0";
	    
	    // Example: "name:7:1500" gives revision 7 and time 1500, while "name:7" keeps time 0;
	    // without a colon indexOf returns -1 and substring throws.
	    int colon1 = text.indexOf(':');
	    versionText = text.substring(0, colon1);
	    int colon2 = text.indexOf(':', colon1 + 1);
	    if(colon2 < 0)
	    {
	        revisionText = text.substring(colon1 + 1);
	    } else
	    {
	        revisionText = text.substring(colon1 + 1, colon2);
	        timeText = text.substring(colon2 + 1);
	    }
	    version = ServerId.forName(versionText);
	    revision = Integer.parseInt(revisionText);
	    time = Long.parseLong(timeText);
	}
	
	void writeTo(ObjectDataWriter out) throws IOException
	{
	    out.writeNullableServerId(version);
	    out.writeInt(revision);
	    out.writeLong(time);
	}
	
	public static VersionStamp parse(String text, Namespace name)
	{
	    String fullName = null;
	    String revision = null;
	    String t = "0";
	    try
	    {
	        if(text == null)
	            return null;
	        if(text.length() == 0)
	            return null;
	        // With no colon, substring throws StringIndexOutOfBoundsException, which the catch
	        // below does not turn into null.
	        int i = text.indexOf(':');
	        fullName = text.substring(0, i);
	        int j = text.indexOf(':', i + 1);
	        if(j < 0)
	        {
	            revision = text.substring(i + 1);
	        } else
	        {
	            revision = text.substring(i + 1, j);
	            t = text.substring(j + 1);
	        }
	        ServerId fqn = ServerId.parse(fullName, name);
	        int rev = Integer.parseInt(revision);
	        long time = Long.parseLong(t);
	        return new VersionStamp(fqn, rev, time);
	    }
	    catch(NumberFormatException ex)
	    {
	        return null;
	    }
	}
	
	public String format(Namespace namespace)
	{
	    Appender out = TextPool.acquire();
	    appendTo(out, namespace);
	    return out.text();
	}
	
	public void appendTo(Appender out, Namespace ns)
	{
	    // Always writes all three fields, unlike toString.
	    version.appendDescriptor(out, ns);
	    out.append(':');
	    out.appendInt(revision);
	    out.append(':');
	    out.appendLong(time);
	}
	
	public static VersionStamp parse(String text)
	{
	    return new VersionStamp(text);
	}
	
	public int compareTo(Object obj)
	{
	    return compareStamp((VersionStamp)obj);
	}
}
