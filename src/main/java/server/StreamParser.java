/*
 * Base for the phases of parsing an incoming XML stream. createParser builds the prolog or stream
 * parser for a state, and parse consumes bytes and returns the state to continue in.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

abstract class StreamParser
{
  public boolean finished;
  public boolean closed;

  public abstract XmlHeaderType parse(ByteBuffer buffer, XmlDecoder decoder) throws CharacterCodingException;
  public abstract XmlHeaderType getState();

  public static StreamParser createParser(XmlHeaderType state, XmlDecoder decoder)
  {
    StreamParser parser = null;

    switch(state)
    {
      case XmlProlog:
        parser = new XmlPrologDecoder(decoder);
        break;
      case XmlStream:
        parser = new XmlStreamParser(decoder);
        break;
      // Unknown states fail the assertion when assertions are enabled; otherwise null is returned.
      default:
        assert false: "unknown parser state " + state.toString();
        return null;
    }

    return parser;
  }

  public XmlHeaderType parseText(CharSequence seq, XmlDecoder decoder)
  {
    return getState();
  }

  public abstract void free();
}
