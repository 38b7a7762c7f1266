/*
 * Binary serializer for presence stanzas, layered on the parent serializer's fields. The public
 * read, write, hash and equals methods are reached through the HtEvent overrides, which cast their
 * argument to PresenceStanza. Reads must mirror writes field by field: parent fields, then
 * message, then type code, then priority.
 */
package server;

import java.io.IOException;

public class PresenceSerializer extends ChatType
{
    public static final PresenceSerializer INSTANCE = new PresenceSerializer();

    public void readPresence(PresenceStanza presence, ObjectDataReader in, int version)
            throws IOException
    {
        super.readFields(presence, in, version);
        presence.message = in.readUTF();
        String typeCode = in.readUTF();
        // A null code stays null rather than being looked up.
        presence.type = typeCode == null ? null : PresenceType.fromCode(typeCode);
        presence.priority = in.readInt();
    }

    public void writePresence(PresenceStanza presence, ObjectDataWriter out)
            throws IOException
    {
        super.writeFields(presence, out);
        out.writeUTF(presence.message);
        // A null type is written as a null code, which readPresence turns back into a null type.
        out.writeUTF(presence.type == null ? null : presence.type.getCode());
        out.writeInt(presence.priority);
    }

    public int computeHash(PresenceStanza presence)
    {
        // Each field is folded in with a factor of 31. For example, a parent hash h with null
        // hashKey, type and message and priority 5 gives h*923521+5.
        int hash = super.hashFields(presence);
        hash = 31 * hash + (presence.hashKey == null ? 0 : presence.hashKey.hashCode());
        hash = 31 * hash + (presence.type == null ? 0 : presence.type.hashCode());
        hash = 31 * hash + (presence.message == null ? 0 : presence.message.hashCode());
        hash = 31 * hash + presence.priority;
        return hash;
    }

    protected boolean presenceEquals(PresenceStanza presence, Object obj, boolean strict)
    {
        if(presence == obj)
            return true;
        if(presence == null || obj == null)
            return false;
        // The parent check runs before the cast. An obj that passes it but is not a PresenceStanza
        // throws ClassCastException.
        if(!super.equalsFields(presence, obj, strict))
            return false;
        PresenceStanza other = (PresenceStanza)obj;
        if(presence.message == null)
        {
            if(other.message != null)
                return false;
        } else
        if(!presence.message.equals(other.message))
            return false;
        if(presence.type == null)
        {
            if(other.type != null)
                return false;
        } else
        if(!presence.type.equals(other.type))
            return false;
        if(presence.priority != other.priority)
            return false;
        return true;
    }

    @Override
    public int getVersion()
    {
        // Version 0 is what readFields receives when this format is read back. readPresence only
        // passes it on to the parent.
        return 0;
    }

    @Override
    public PresenceStanza create()
    {
        return new PresenceStanza();
    }

    @Override
    public String describe()
    {
        return "Presence";
    }

    @Override
    protected boolean equalsFields(HtEvent member, Object obj, boolean strict)
    {
        return presenceEquals((PresenceStanza)member, obj, strict);
    }

    @Override
    public int hashFields(HtEvent member)
    {
        return computeHash((PresenceStanza)member);
    }

    @Override
    public void writeFields(HtEvent member, ObjectDataWriter out)
            throws IOException
    {
        writePresence((PresenceStanza)member, out);
    }

    @Override
    public void readFields(HtEvent member, ObjectDataReader in, int version)
            throws IOException
    {
        // Each override casts and delegates, so passing a member of another type throws
        // ClassCastException.
        readPresence((PresenceStanza)member, in, version);
    }
}
