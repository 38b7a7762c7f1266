/*
 * Writes the opening of an XMPP stream with pretty printing off. The XML declaration is written
 * only while the session reports none declared, then the stream:stream start tag always follows
 * with the session's stream id, from and to. Hud clients also get the hud namespace and version, a
 * compression flag when enabled, and the jabber:client namespace.
 */
package server;

import java.nio.charset.CharsetEncoder;

public class StreamHeaderWriter extends XmppStreamWriter
{
  public StreamHeaderWriter(CharsetEncoder encoder, ByteConnection connection, Owner owner)
  {
    super(encoder, connection, owner);
    setPretty(false);
  }

  @Override
  public XmlWriter writeHeader()
  {
    if(!session.isXmlDeclared())
    {
      //only declare once
      writeMarkup("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }
    //send stream header always
    writeMarkup("<stream:stream xmlns:stream=\"http://etherx.jabber.org/streams\" id=\"" + session.getStreamId() +
            "\"" +
            " from=\"" + session.getFrom() + "\"" +
            " to=\"" + session.getTo() + "\"" +
            " xmlns:xml=\"http://www.w3.org/XML/1998/namespace\"" + (session.isHudClient() ?
            " xmlns:h=\"urn:com.example:hud\" hud-version=\"" + PlatformInfo.getVersionString() + "\"" +
                    (session.isCompressionEnabled() ? " hud-compression=\"true\"" : "") + " xmlns=\"jabber:client\" version=\"1.0\" hud=\"" + session.isHudClient() + "\"" :
            "") + " xmpp=\"true\">");

    return this;
  }
}
