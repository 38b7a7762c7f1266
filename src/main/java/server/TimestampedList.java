/*
 * Holds a status element whose own data is one listTimestamp attribute. writeXml opens the start
 * element, lets the base class write, adds listTimestamp and closes it as an empty tag, and
 * readXml reads only that attribute back.
 */
package server;

public class TimestampedList extends DefaultStatusBase
{
    public LogicalTimestamp listTimestamp;
    
    @Override
    public TimestampedListType getSerializer() {
        return TimestampedListType.INSTANCE;
    }
    
    @Override
    protected void readXml(final Envelope c) {
        this.listTimestamp = c.stanza.getTimestampAttribute("listTimestamp");
    }
    
    @Override
    protected void writeXml(final XmlWriter s) {
        this.writeStartElement(s);
        super.writeXml(s);
        s.setAttribute("listTimestamp", this.listTimestamp);
        s.closeEmptyTag();
    }
}
