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
    void writeNullableCallStatus(CallStatus status) throws IOException;
    void writeNullableCallerId(CallerId callerId) throws IOException;
    void writeNullableCallId(CallId callId) throws IOException;
    void writeNullableStatus(CallStatus status) throws IOException;
    void writeChannelArray(Channel[] array) throws IOException;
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
    void writeStringList(List list) throws IOException;
    void writeStringArray(String[] array) throws IOException;
    void writeStringMap(Map map) throws IOException;
    void writeNullableConnection(CallConnection connection) throws IOException;
    void writeConnectionList(List list) throws IOException;
    void writeCallIdList(List list) throws IOException;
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

    /* The names the serializers call, each joined to the writer of the same value type. */

    default void writeServerName(ServerId server) throws IOException { writeNullableServerId(server); }

    default void writeServer(ServerId server) throws IOException { writeNullableServerId(server); }

    default void writeVersion(ServerId server) throws IOException { writeNullableServerId(server); }

    default void writeCharacter(CallId c) throws IOException { writeNullableCallId(c); }

    default void writeFileType(FileType f) throws IOException { writeNullableFileType(f); }

    default void writeFilter(FileType f) throws IOException { writeNullableFileType(f); }

    default void writeDescriptor(ServerExtension e) throws IOException { writeServerExtension(e); }

    default void writeSignature(Extension e) throws IOException { writeExtension(e); }

    default void writeKey(CallerId id) throws IOException { writeNullableCallerId(id); }

    default void writeNode(CallType t) throws IOException { writeCallType(t); }

    default void writePolicy(CallStatus p) throws IOException { writeNullableStatus(p); }

    default void writeResult(LogicalTimestamp t) throws IOException { writeNullableTimestamp(t); }

    default void writeTimestamp(LogicalTimestamp t) throws IOException { writeNullableTimestamp(t); }

    default void writeSet(Address a) throws IOException { writeNullableAddress(a); }

    default void writeValue(Address a) throws IOException { writeNullableAddress(a); }

    default void writeQuery(ConferenceRoomNumber room) throws IOException { writeNullableRoomNumber(room); }

    default void writeList(List addresses) throws IOException { writeAddressList(addresses); }

    default void writeSlots(List addresses) throws IOException { writeAddressList(addresses); }

    default void writeTagArray(Channel[] tags) throws IOException { writeChannelArray(tags); }

    default void writeIndex(Map map, Namespace namespace) throws IOException { writeFilteredMap(map, namespace); }

    default void writeMapByKey(Map map) throws IOException { writeStringMap(map); }
}
