/*
 * Receives callbacks from a streamed XML parse: text, the stream's start element, its end, and
 * each stanza, which returns an XmlHeaderType.
 */
package server;

import java.io.IOException;

public interface XmlVisitor
{
    void onText(final String text);
    
    void onStreamStart(final Element element);
    
    void onStreamEnd();
    
    XmlHeaderType onStanza(final Envelope config) throws IOException;
}
