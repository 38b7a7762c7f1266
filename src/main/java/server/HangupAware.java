/*
 * A connection message that carries a hangup reason in the "hangupReason" attribute, read in
 * readBody and added after the parent's extra attributes when written.
 */
package server;

public class HangupAware extends ConnectionMessage {
  public String hangupReason;

  public HangupSerializer getSerializer() {
    return HangupSerializer.INSTANCE;
  }

  protected void readBody( final Envelope envelope ) {
    hangupReason = envelope.stanza.getAttribute( "hangupReason" );
  }

  protected void writeExtra( final XmlWriter writer ) {
    super.writeExtra( writer );
    writer.setAttribute( "hangupReason", ( CharSequence )hangupReason );
  }
}
