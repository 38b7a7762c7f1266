/*
 * Handles a stream features element. It hands the whole element to the stream handler, then
 * forwards any STARTTLS child to its own handler.
 */
package server;

import java.io.IOException;

public class StreamFeaturesHandler extends Envelope
{

    private static final TypedName FEATURES_TAG = new TypedName("http://etherx.jabber.org/streams", "features");
    private static final TypedName HUD_TAG = new TypedName("urn:com.ixtanex:hud", "hud");
    public static final ProviderRegistry FEATURES_HANDLER = new StreamFeaturesProvider(FEATURES_TAG);

    public StreamFeaturesHandler(Element element)
    {
        super(element);
    }

    public XmlHeaderType parseFeatures(StreamHandler parser)
            throws IOException
    {
        // The parser sees the features before STARTTLS is checked, so it is notified even when the
        // result is null.
        parser.onFeatures(stanza);
        Element element = stanza.findChild(StartTlsFeature.STARTTLS_NAMESPACE);
        if (element != null)
        {
            Envelope handler = ProviderRegistry.handlerFor(element);
            // The child handler's result becomes this method's result. Without a STARTTLS child
            // the method returns null.
            return handler.process(parser);
        }
        else
            return null;
    }

    @Override
    public XmlHeaderType process(Visitor visitor)
            throws IOException
    {
        // The visitor must be a StreamHandler, or the cast throws.
        return parseFeatures((StreamHandler) visitor);
    }

}
