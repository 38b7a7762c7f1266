package server;

import java.util.Collection;
import java.util.Map;

/**
 * Streaming XML writer. Methods that return XmlWriter allow calls to be chained.
 */
public interface XmlWriter extends Sink, LogBuilder
{
  public XmlWriter writeElement(TypedName typedName, CharSequence charSequence);

  XmlWriter setAttribute(String s, boolean b);

  /**
   * A String argument binds to setAttribute(String, String), which is more specific than this
   * overload. A bare null second argument is ambiguous across the overloads and does not compile.
   */
  public XmlWriter setAttribute(String s, CharSequence charSequence);

  public XmlWriter setCollectionAttribute(String s, Collection collection);

  public XmlWriter setListAttribute(String s, Collection collection);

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

  /**
   * int arguments bind here, and byte and short widen to it. long arguments bind to the long
   * overload.
   */
  public XmlWriter setAttribute(String s, int i);

  public XmlWriter setAttribute(String s, Appender appender);

  public XmlWriter setAttribute(String rev, long revision);

  public XmlWriter appendAttributes(String s, Collection collection);

  public XmlWriter appendItems(String s, Collection collection);

  XmlWriter appendValues(String s, Collection collection);

  public XmlWriter writeBytes(byte[] buffer);

  XmlWriter writeBytesLength(byte[] buffer, int size);

  public XmlWriter startElement(String s);

  public void flush2();

  Namespace getOutput();

  public XmlWriter writeHeader();

  public XmlWriter endElement();

  public XmlWriter writeSpace();

  public XmlWriter writeNewline();

  public XmlWriter startTag(String s);

  public XmlWriter writeCdata(String s);

  public XmlWriter writeRaw(CharSequence s);

  public void writeMessage(long requestId, MessageType messageType, boolean indexingSequence, MessageOptions properties);

  public boolean isHudClient();
  public boolean isFinished();
  public boolean isCompressed();

  public void writeRef(Address address, Address address1, String s, String s1);

  public XmlWriter writeEscaped(String s);
  public XmlWriter writeChar(char c);

  XmlWriter writeObject(Address address);

  /**
   * StreamHeaderWriter passes complete raw markup through this method.
   */
  XmlWriter writeAttributeName(String s);

  void setPretty(boolean b);

  XmlWriter writePair(Address address, Address address1);

  public XmlWriter writePairFlag(Address address, Address address1, boolean b);

  public XmlWriter writeNode(Element element);

  public XmlWriter setMapAttribute(String s, Map map);

  public XmlWriter writeName(String s);

  public XmlWriter setAttribute(String s, String s1);

  XmlWriter setAttribute(String s, CallerId callerId);

  public String getXml();

  public void reset();
}
