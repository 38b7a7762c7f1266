/*
 * Output half of the binary object stream: DataOutput plus writers for domain values, lists,
 * arrays and maps, each to be read back by the matching ObjectDataReader method in the same order.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * DataOutput with null-flagged writers for the domain values; ObjectDataReader reads them back.
 */
public interface ObjectDataWriter extends DataOutput {

    void flush() throws IOException;
    void writeAppIdentifier(AppIdentifier identifier) throws IOException;
    /**
     * The nullable writers pair with reader methods such as readCallStatus, which read a boolean
     * null flag first, so the reader expects a flag before every such value.
     */
    void writeNullableCallStatus(CallStatus status) throws IOException;
    void writeNullableCallerId(CallerId callerId) throws IOException;
    void writeNullableCallId(CallId callId) throws IOException;
    void writeNullableStatus(CallStatus status) throws IOException;
    /**
     * ObjectInputReader.readChannelArray reads a null flag and a count here, but reads each
     * element with Channel.read and no flag of its own.
     */
    void writeChannelArray(Channel[] array) throws IOException;
    /**
     * Both writeCallType and writeType are read back by CallType.read with no null flag in front.
     */
    void writeCallType(CallType callType) throws IOException;
    void writeNullableQualifiedName(QualifiedName name) throws IOException;
    void writeQualifiedNameList(List list) throws IOException;
    void writeNullableChannel(Channel channel) throws IOException;
    void writeType(CallType callType) throws IOException;
    void writeNullableRoomNumber(ConferenceRoomNumber room) throws IOException;
    void writeNullableDirection(MessageDirection direction) throws IOException;
    void writeNullableChannelId(ChannelId channelId) throws IOException;
    void writeChannelIdList(List list) throws IOException;
    void writeExtension(Extension extension) throws IOException;
    void writeNullableFileType(FileType fileType) throws IOException;
    void writeExtensionList(List list) throws IOException;
    void writeNullableVersionedName(VersionedName versionedName) throws IOException;
    void writeNullableDate(Timestamp date) throws IOException;
    void writeNullableAddress(Address address) throws IOException;
    void writeServerIdList(List list) throws IOException;
    void writeServerExtension(ServerExtension extension) throws IOException;
    void writeServerExtensionList(List list) throws IOException;
    void writeNullableSwitchState(SwitchState switchState) throws IOException;
    void writeNullableServerId(ServerId server) throws IOException;
    /**
     * ObjectInputReader.readStringList reads these items with the plain stream readUTF, while
     * writeStringArray items come back through the flagged readUTF, so the two layouts differ.
     */
    void writeStringList(List list) throws IOException;
    void writeStringArray(String[] array) throws IOException;
    /**
     * Read by readStringMap as a flag, a count, then each key and each value through the flagged
     * readUTF.
     */
    void writeStringMap(Map map) throws IOException;
    void writeNullableConnection(CallConnection connection) throws IOException;
    void writeConnectionList(List list) throws IOException;
    void writeCallIdList(List list) throws IOException;
    /**
     * ModelType writes modelTimestamp with this and reads it with readTimestamp, which takes the
     * null flag first.
     */
    void writeNullableTimestamp(LogicalTimestamp timestamp) throws IOException;
    void writeTimestampMap(Map map) throws IOException;
    void writeByteArray(byte[] bytes) throws IOException;
    void writeByteArrayLength(byte[] bytes, int length) throws IOException;
    void writeNullableLink(Link link) throws IOException;
    void writeLinkArray(Link[] array) throws IOException;
    void writeAddressArray(Address[] array) throws IOException;
    void writeAddressList(List list) throws IOException;
    void writeRoomNumberList(List list) throws IOException;
    void writeFilteredMap(Map map, Namespace namespace) throws IOException;
    void writeNullableSegment(Segment segment) throws IOException;
    void writeNullableRule(RewriteRule rule) throws IOException;
    void writeMapOfMaps(Map map) throws IOException;
}
