package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/// Reads typed values from a data stream.  Similar to ObjectInput.
public interface ObjectDataReader extends DataReader {

    /**
     * Declared without IOException, so a caller can check for the end of input without handling a
     * read failure.
     */
    boolean isAtEnd();

    /**
     * Each read below consumes its value from the underlying DataInput, so reads must follow the
     * order in which the values were written.
     */
    CallConnection readDocument() throws IOException;

    FileType readFilter() throws IOException;

    AppIdentifier readSchema() throws IOException;

    CallStatus readPayload() throws IOException;

    CallerId readKey() throws IOException;

    CallId readCharacter() throws IOException;

    CallStatus readPolicy() throws IOException;

    CallType readNode() throws IOException;

    QualifiedName readOverview() throws IOException;

    List readList() throws IOException;

    Channel readEntry() throws IOException;

    CallType readRecord() throws IOException;

    ConferenceRoomNumber readQuery() throws IOException;

    ChannelId readIdentity() throws IOException;

    List readItems() throws IOException;

    Extension readSignature() throws IOException;

    List readNames() throws IOException;

    Unit readUnit() throws IOException;

    Timestamp readDate() throws IOException;

    Address readSet() throws IOException;

    ServerExtension readDescriptor() throws IOException;

    List readValues() throws IOException;

    SwitchState readCondition() throws IOException;

    ServerId readVersion() throws IOException;

    default ServerId readServerName() throws IOException {
        return readVersion();
    }

    List readTags() throws IOException;

    /**
     * The array readers return typed arrays. The List and Map readers return raw collections whose
     * element types are not declared here.
     */
    String[] readStringArray() throws IOException;

    /**
     * The only reader that takes an argument.
     */
    String readNamedString(String label) throws IOException;

    Channel[] readTagArray() throws IOException;

    List readSizes() throws IOException;

    List readBatch() throws IOException;

    Map readMapByKey() throws IOException;

    LogicalTimestamp readResult() throws IOException;

    MessageDirection readSample() throws IOException;

    Map readMap() throws IOException;

    /**
     * Unlike DataInput.readFully, takes no buffer or length and returns a new array.
     */
    byte[] readBytes() throws IOException;

    Link readLink() throws IOException;

    Address[] readSets() throws IOException;

    List readSlots() throws IOException;

    List readQueue() throws IOException;

    Link[] readLinks() throws IOException;

    List readFlags() throws IOException;

    Map readIndex() throws IOException;

    Segment readSegment() throws IOException;

    Map readTable() throws IOException;

    RewriteRule readTimer() throws IOException;
}
