package server;

public class TimestampedEvent extends QueueEntryBase {
  public LogicalTimestamp timestamp;

  public TimestampedEventSerializer getSchema() {
    return TimestampedEventSerializer.INSTANCE;
  }

  protected void readProperties( final Envelope envelope ) {
    super.readProperties( envelope );
    timestamp = envelope.stanza.getTimestampAttribute( "ts" );
  }

  /**
   * Base attributes are written first, then ts, which readProperties reads back.
   */
  protected void writeExtra( final XmlWriter writer ) {
    super.writeExtra( writer );
    writer.setAttribute( "ts", timestamp );
  }
}
