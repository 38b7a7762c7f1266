/*
 * An event that carries an extension's number, enabled flag, device and optional caller match as
 * attributes. readProperties and writeProperties use the same attribute names, so an event written
 * and then read back keeps its fields. The caller match is stored decoded and encoded only when
 * written.
 */
package server;

public class ExtensionInfo extends ServerAttributeEvent {
  public String extension;
  public boolean enabled;
  public ChannelId device;
  public String callerMatch;

  public ExtensionInfoSerializer getSerializer() {
    return ExtensionInfoSerializer.INSTANCE;
  }

  protected void readProperties( final Envelope envelope ) {
    super.readProperties( envelope );
    extension = envelope.stanza.getAttribute( "ext" );
    enabled = envelope.stanza.getBooleanAttribute( "on" );
    device = envelope.stanza.getChannelIdAttribute( "dev" );
    String matchValue = envelope.stanza.getAttribute( "cm" );
    // With no "cm" attribute, callerMatch keeps its previous value, which is null on a new event.
    if( matchValue != null ) {
      callerMatch = CallerMatchCodec.decode( matchValue );
    }
  }

  protected void writeProperties( final XmlWriter writer ) {
    openElement( writer );
    super.writeProperties( writer );
    // The cast picks the CharSequence overload of setAttribute, since overloads are chosen by the
    // static type.
    writer.setAttribute( "ext", ( CharSequence )extension );
    writer.setAttribute( "on", enabled );
    // device must be set before writing, because toString is called on it.
    writer.setAttribute( "dev", ( CharSequence )device.toString() );
    // Omitting a null match on write matches the null check on read.
    if( callerMatch != null ) {
      writer.setAttribute( "cm", ( CharSequence )CallerMatchCodec.encode( callerMatch ) );
    }
    writer.closeEmptyTag();
  }
}
