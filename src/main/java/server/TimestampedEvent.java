/*
 * A queue entry with a logical timestamp carried in the "ts" attribute. It is read after and
 * written after the parent's own attributes.
 */
package server;

public class TimestampedEvent extends QueueEntryBase {
  public LogicalTimestamp timestamp;

  public QueueMemberDeadEvent getSerializer() {
    return QueueMemberDeadEvent.INSTANCE;
  }

  protected void readProperties( final Envelope envelope ) {
    super.readProperties( envelope );
    timestamp = envelope.stanza.getTimestampAttribute( "ts" );
  }

  protected void writeAttributes( final XmlWriter writer ) {
    super.writeAttributes( writer );
    writer.setAttribute( "ts", timestamp );
  }
}
