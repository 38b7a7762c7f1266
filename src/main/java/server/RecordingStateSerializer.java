/*
 * Reads, writes and compares the recording state event by first letting ConnectionEventType handle
 * the shared fields and then handling recordingState as one UTF string. Fields carry no labels, so
 * readFields and writeFields must keep the same order.
 */
package server;

import java.io.IOException;

/**
 * Serializer for RecordingStateElement, the recording state event, under type name "RecordingState" and version 0. The body holds
 * the fields of its base, then recordingState.
 */
public class RecordingStateSerializer extends ConnectionEventType<RecordingStateElement> {

    public static final RecordingStateSerializer INSTANCE = new RecordingStateSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public RecordingStateElement newInstance() {
        return new RecordingStateElement();
    }

    @Override
    public String getTypeName() {
        return "RecordingState";
    }

    @Override
    public void readFields(RecordingStateElement x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        // recordingState is read after the base fields because writeFields writes it after them.
        x.recordingState = in.readUTF();
    }

    @Override
    public void writeFields(RecordingStateElement x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        out.writeUTF(x.recordingState);
    }

    @Override
    protected boolean equalFields(RecordingStateElement x, Object other, boolean strict) {
        RecordingStateElement o = (RecordingStateElement) other;
        // The base comparison runs first, and && stops there on a mismatch, so recordingState is
        // compared only when the base fields agree.
        return super.equalFields(x, other, strict) && equalOrNull(x.recordingState, o.recordingState);
    }
}
