/*
 * An iq that carries a map from data id to LogicalTimestamp. It writes one empty "data" element
 * per entry and fills the map back from matching child elements when read. The binary path depends
 * on the writer: a writer reporting isHudClient gets the same data elements, while any other
 * writer gets a fixed vCard "get" request instead. Map entries come out in HashMap order, which is
 * unspecified.
 */
package server;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Iq message carrying data entry ids with their timestamps.
 */
public class DataIq extends IdentifiedItem {
  private static final TypedName DATA_NAMESPACE = new TypedName( "urn:com.ixtanex:hud", "data" );

  /**
   * Keys are CharSequence ids and values are LogicalTimestamps; both writers cast them to these
   * types.
   */
  public Map dataEntries = new HashMap();
  /**
   * Set from the envelope attributes when read; never written out.
   */
  public boolean acknowledged;

  public UserDataRequestSerializer getSerializer() {
    return UserDataRequestSerializer.INSTANCE;
  }

  public boolean isPersistent() {
    return false;
  }

  /**
   * The addressing and inherited properties must go out before closeStartTag, since attributes are
   * only allowed in the open start tag. Child data elements follow, and writeTail finishes the
   * stanza.
   */
  protected void writeProperties( final XmlWriter writer ) {
    writeAddressing( writer );
    super.writeProperties( writer );
    writer.closeStartTag();
    for( Iterator it = dataEntries.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = ( Map.Entry )it.next();
      writer.startTag( "data" )
      .setAttribute( "id", ( CharSequence )entry.getKey() )
      .setAttribute( "ts", ( LogicalTimestamp )entry.getValue() )
      .closeEmptyTag();
    }
    writeTail( writer );
  }

  protected void writeBinary( final XmlWriter writer ) {
    writeXml( writer );
  }

  private void writeXml( final XmlWriter writer ) {
    // Unlike writeProperties, this branch skips super.writeProperties, so inherited properties are
    // not written.
    if( writer.isHudClient() ) {
      writeAddressing( writer );
      writer.closeStartTag();
      for( Iterator it = dataEntries.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = ( Map.Entry )it.next();
        writer.startTag( "data" )
        .setAttribute( "id", ( CharSequence )entry.getKey() )    
        .setAttribute( "ts", ( LogicalTimestamp )entry.getValue() )
        .closeEmptyTag();
      }
      writeTail( writer );
    } else {
      // When the sender has no resource, a fixed resource is added so the request goes out from a
      // full address. Otherwise the sender is used as is.
      if( Strings.isEmpty( fieldFrom.resource ) ) {
        writer.startIq( fieldFrom.withResource( "HUD" ), fieldTo, "x123", "get" );
      } else {
        writer.startIq( fieldFrom, fieldTo, "x123", "get" );
      }
      writer.writeMarkup( "<vCard xmlns=\"vcard-temp\" prodid=\"-//HandGen//NONSGML vGen v1.0//EN\" version=\"2.0\"/>" );
      writer.flush();
    }
  }

  protected void readBody( final Envelope envelope ) {
  }

  protected void readProperties( final Envelope envelope ) {
    parseProperties( envelope );
    acknowledged = envelope.getAttributes().isAcknowledged();
  }

  public void parseProperties( final Envelope envelope ) {
    // Only "to" is parsed here; no sender is read from the stanza.
    fieldTo = Address.parse( envelope.stanza.getAttribute( "to" ), envelope.getAttributes() );        
    for( Iterator it = envelope.stanza.getChildren().iterator(); it.hasNext(); ) {
      Element element = ( Element )it.next();
      // Children with any other qualified name are skipped. A repeated id keeps the timestamp of
      // its last element.
      if( element.getTypedName().equals( DATA_NAMESPACE ) ) {
        String id = element.getAttribute( "id" );
        LogicalTimestamp ts = element.getTimestampAttribute( "ts" );
        dataEntries.put( id, ts );
      }
    }
  }
}
