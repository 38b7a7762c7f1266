package server;

public class TimestampedState extends QueueEntryBase 
{
    public LogicalTimestamp timestamp ;
    
    public EntryCategory getCategory()
    {
        return EntryCategory.DEFAULT;
    }
    
    /**
     * The timestamp uses the "ts" attribute in both directions. Keep readFrom and writeTo using
     * the same name.
     */
    protected void readFrom(final Envelope envelope)
    {
        super.readFrom(envelope);
        this.timestamp = envelope.stanza.getTimestamp("ts");
    }
    
    protected void writeTo(final XmlWriter which)
    {
        super.writeTo(which);
        which.setAttribute("ts", this.timestamp);
    }
     
    /**
     * Every entry of this type carries a timestamp.
     */
    protected boolean hasTimestamp()
    {
        return true;
    }
}
