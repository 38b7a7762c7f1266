/*
 * Methods that write markup, text, names, bytes, addresses and typed attribute values. Tag writing
 * is split into starting a tag, closing its start tag either to hold content or as an empty tag,
 * and ending it by name.
 */
package server;

import java.util.Collection;
import java.util.Map;

/**
 * Fluent writer of XML markup. Most methods return the builder, so calls can be chained. flush
 * and free return nothing and end a chain.
 */
public interface LogBuilder {
  LogBuilder writeMarkup( String markup );
  LogBuilder writeBytes( byte[] data );
  LogBuilder appendInCharset( String text );
  LogBuilder writeEscapedText( CharSequence data );
  LogBuilder startTag( String name );
  void flush();
  LogBuilder closeStartTag();
  LogBuilder closeEmptyTag();
  LogBuilder endTag( String name );
  /**
   * setAttribute is overloaded on many value types, and the overload is picked by the static type
   * of the argument. A bare null is ambiguous among the reference overloads, and a String held as
   * CharSequence goes to the CharSequence version.
   */
  LogBuilder setAttribute( String name, String value );
  LogBuilder writeName( String data );
  LogBuilder setAddressListAttribute( String name, Collection values );
  LogBuilder setPropertyListAttribute( String name, Collection attributes );
  LogBuilder setAttribute( String name, Address address );
  /**
   * A three-argument form of the Address overload with an extra flag.
   */
  LogBuilder setAttribute( String name, Address address, boolean isServer );
  LogBuilder setAttribute( String name, CharSequence charSequence );
  LogBuilder setAttribute( TypedName name, CharSequence value );
  LogBuilder writeNode( Element element );
  LogBuilder writeAddress( Address address );
  LogBuilder setAttribute( String name, ServerId server );
  LogBuilder writeChar( char ch );
  LogBuilder setMapAttribute( String name, Map map );
  LogBuilder setAttribute( String name, boolean value );
  LogBuilder setAttribute( String name, int value );
  LogBuilder setAttribute( String name, long value );
  LogBuilder setAttribute( String name, LogicalTimestamp timestamp );
  LogBuilder setAttribute( String name, ChannelId value );
  LogBuilder setAttribute( String name, FileType value );
  LogBuilder setAttribute( String name, AttributeValue value );
  LogBuilder declarePrefix( String prefix, String namespace );
  LogBuilder setAttribute( String name, PropertyValue data );
  LogBuilder setAttribute( String name, CallType value );
  LogBuilder setAttribute( String name, CallStatus value );

  void free();

  LogBuilder writeTextElement( String name, String text );
  LogBuilder appendRaw( String markup );
  LogBuilder setNamespace( String namespace );
}
