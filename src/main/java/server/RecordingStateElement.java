/*
 * Message carrying a recording state string as a single XML attribute.
 */
package server;

public class RecordingStateElement extends ConnectionMessage
{
    public String recordingState;

    public RecordingStateElement()
    {
    }

    @Override
    public RecordingStateSerializer getSerializer()
    {
        return RecordingStateSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope)
    {
        recordingState = envelope.stanza.getAttribute("recordingState");
    }

    @Override
    protected void writeExtra(XmlWriter writer)
    {
        // The parent's output comes first, then the "recordingState" attribute that readBody reads
        // back.
        super.writeExtra(writer);
        writer.setAttribute("recordingState", (CharSequence) recordingState);
    }
}
