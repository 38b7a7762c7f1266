package server;

import java.io.IOException;

public interface XmlVisitor
{
    void onText(final String text);
    
    void onAttribute(final Element element);
    
    void onEnd();
    
    /**
     * The only callback that may throw IOException.
     */
    XmlHeaderType onStart(final Envelope config) throws IOException;
}
