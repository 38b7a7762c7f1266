/*
 * A queue entry that also carries a LogicalTimestamp, stored in the "ts" attribute. loadFromXml
 * and writeAttributes each call the superclass first and then handle the timestamp.
 */
package server;

public class TimestampedState extends QueueEntryBase 
{
    public LogicalTimestamp timestamp ;
    
    public EntryCategory getSerializer()
    {
        return EntryCategory.DEFAULT;
    }
    
    protected void loadFromXml(final Envelope envelope)
    {
        super.loadFromXml(envelope);
        // The "ts" attribute of the envelope's stanza replaces any timestamp set earlier.
        this.timestamp = envelope.stanza.getTimestamp("ts");
    }
    
    protected void writeAttributes(final XmlWriter writer)
    {
        super.writeAttributes(writer);
        writer.setAttribute("ts", this.timestamp);
    }
     
    protected boolean hasTimestamp()
    {
        return true;
    }
}
