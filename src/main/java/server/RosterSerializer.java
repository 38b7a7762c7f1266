/*
 * Binary serializer for roster group events. Its overrides cast HtEvent to HudGroupEvent and
 * delegate to the read, write and equals helpers.
 */
package server;

import java.io.IOException;

/**
 * Serializes HudGroupEvent: the parent's fields come first, then the full flag, then logicalTimestamp.
 */
public class RosterSerializer extends PairSerializer
{
    public static final RosterSerializer INSTANCE = new RosterSerializer();

    public void readRoster(HudGroupEvent roster, ObjectDataReader in, int version)
            throws IOException
    {
        // Reads must follow writeRoster's order: parent fields, full, logicalTimestamp. Changing one
        // side alone misreads every later field.
        super.readFields(roster, in, version);
        // Reads full and logicalTimestamp after the parent fields, in the order writeRoster writes
        // them.
        roster.full = in.readBoolean();
        roster.logicalTimestamp = in.readTimestamp();
    }

    public void writeRoster(HudGroupEvent roster, ObjectDataWriter out)
            throws IOException
    {
        super.writeFields(roster, out);
        out.writeBoolean(roster.full);
        out.writeNullableTimestamp(roster.logicalTimestamp);
    }

    protected boolean rosterEquals(HudGroupEvent roster, Object obj, boolean strict)
    {
        if (roster == obj)
            return true;
        if (roster == null || obj == null)
            return false;
        if (!super.equalsFields(roster, obj, strict))
            return false;
        // Reached only after the parent check passes. An obj of another type then throws
        // ClassCastException.
        HudGroupEvent other = (HudGroupEvent) obj;
        // Rosters are equal only if the full flag matches and logicalTimestamp matches. Timestamps
        // are compared with isSameAs, and a null timestamp equals only null.
        if (roster.full != other.full)
            return false;
        if (roster.logicalTimestamp == null)
        {
            if (other.logicalTimestamp != null)
                return false;
        }
        else
        if (!roster.logicalTimestamp.isSameAs(other.logicalTimestamp))
            return false;
        return true;
    }

    @Override
    public int getVersion()
    {
        // Version 0 is passed to readFields and forwarded to the parent.
        return 0;
    }

    @Override
    public HudGroupEvent create()
    {
        return new HudGroupEvent();
    }

    @Override
    public String describe()
    {
        return "Roster";
    }

    @Override
    protected boolean equalsFields(HtEvent event, Object obj, boolean strict)
    {
        return rosterEquals((HudGroupEvent) event, obj, strict);
    }

    @Override
    public void writeFields(HtEvent event, ObjectDataWriter out)
            throws IOException
    {
        writeRoster((HudGroupEvent) event, out);
    }

    @Override
    public void readFields(HtEvent event, ObjectDataReader in, int version)
            throws IOException
    {
        readRoster((HudGroupEvent) event, in, version);
    }
}
