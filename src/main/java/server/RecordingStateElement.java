package server;

public class RecordingStateElement extends ConnectionMessage
{
    public String recordingState;

    public RecordingStateElement()
    {
    }

    @Override
    public RecordingStateSerializer getSchema()
    {
        return RecordingStateSerializer.INSTANCE;
    }

    @Override
    protected void readAttributes(Envelope envelope)
    {
        // Reads the same attribute name that writeMessageAttributes writes.
        recordingState = envelope.stanza.getAttribute("recordingState");
    }

    @Override
    protected void writeMessageAttributes(XmlWriter writer)
    {
        // The parent's attributes are written before recordingState.
        super.writeMessageAttributes(writer);
        writer.setAttribute("recordingState", (CharSequence) recordingState);
    }
}
