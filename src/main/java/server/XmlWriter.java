/*
 * Contract for writing XML output: start, close and end tags, attributes of many value types,
 * text, CDATA, raw markup and bytes, plus state queries and reset. Most methods return an
 * XmlWriter so calls can be chained. Implementers also take on Sink and LogBuilder.
 */
package server;

import java.util.Collection;
import java.util.Map;

public interface XmlWriter extends Sink, LogBuilder
{
  /**
   * Attribute setters come in overloads keyed by a TypedName or a String name, with values ranging
   * from primitives to address, call and channel identifiers. The argument's static type picks the
   * overload.
   */
  public XmlWriter setAttribute(TypedName typedName, CharSequence charSequence);

  XmlWriter setAttribute(String s, boolean b);

  public XmlWriter setAttribute(String s, CharSequence charSequence);

  /**
   * List attribute setters take raw Collections, so their element types are not checked at compile
   * time.
   */
  public XmlWriter setAddressListAttribute(String s, Collection collection);

  public XmlWriter setFileTypeListAttribute(String s, Collection collection);

  public XmlWriter setAttribute(String s, HashAlgorithm httpAlgorithm);

  public XmlWriter setAttribute(String s, CallType smsCallType);

  public XmlWriter setAttribute(String s, MessageDirection messageDirection);

  public XmlWriter setAttribute(String s, CallId c);

  public XmlWriter setAttribute(String s, ChannelId channelId);

  public XmlWriter setAttribute(String s, Address address);

  public XmlWriter setAttribute(String s, AttributeValue attributeValue);

  public XmlWriter setAttribute(String s, SwitchState switchState);

  public XmlWriter setAttribute(String s, ServerId clientAlias);

  public XmlWriter setAttribute(String s, LogicalTimestamp logicalTimestamp);

  public XmlWriter setAttribute(String s, int i);

  public XmlWriter setAttribute(String s, Appender appender);

  public XmlWriter setAttribute(String rev, long revision);

  public XmlWriter setPropertyListAttribute(String s, Collection collection);

  public XmlWriter setServerListAttribute(String s, Collection collection);

  XmlWriter setStringListAttribute(String s, Collection collection);

  public XmlWriter writeBytes(byte[] buffer);

  XmlWriter writeBytesLength(byte[] buffer, int size);

  public XmlWriter appendInCharset(String text);

  Namespace getOutput();

  public XmlWriter writeHeader();

  public XmlWriter closeEmptyTag();

  public XmlWriter writeSpace();

  public XmlWriter closeStartTag();

  public XmlWriter endTag(String name);

  public XmlWriter writeCdata(String s);

  public XmlWriter writeEscapedText(CharSequence text);

  /**
   * writeMessage, startIq, setPretty and reset return void, so they end a chain of calls.
   */
  public void writeMessage(long requestId, MessageType messageType, boolean indexingSequence, MessageOptions properties);

  public boolean isHudClient();
  public boolean isFinished();
  public boolean isCompressed();

  public void startIq(Address from, Address to, String id, String type);

  public XmlWriter startTag(String name);
  public XmlWriter writeChar(char c);

  XmlWriter writeAddress(Address address);

  XmlWriter writeMarkup(String markup);

  void setPretty(boolean b);

  XmlWriter writeAddressing(Address to, Address from);

  public XmlWriter writeAddressing(Address to, Address from, boolean serverOnly);

  public XmlWriter writeNode(Element element);

  public XmlWriter setMapAttribute(String s, Map map);

  public XmlWriter writeName(String s);

  /**
   * A String value binds here rather than to the CharSequence overload, since String is the more
   * specific type.
   */
  public XmlWriter setAttribute(String s, String s1);

  XmlWriter setAttribute(String s, CallerId callerId);

  public String getXml();

  public void reset();
}
