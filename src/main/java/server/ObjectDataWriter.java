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
    void writeRecord(AppIdentifier identifier) throws IOException;
    void writeNullablePO(CallStatus state) throws IOException;
    void writeNullableKE(CallerId callerId) throws IOException;
    void writeNullableC(CallId character) throws IOException;
    void writeNullablePW(CallStatus priority) throws IOException;
    void writeTgArray(Channel[] array) throws IOException;
    void writeNQ(CallType callType) throws IOException;
    void writeNullableOv(QualifiedName name) throws IOException;
    void writeOvList(List list) throws IOException;
    void writeNullableER(Channel channel) throws IOException;
    void writeRa(CallType callType) throws IOException;
    void writeNullableQo(ConferenceRoomNumber room) throws IOException;
    void writeNullableSm(MessageDirection direction) throws IOException;
    void writeNullableIc(ChannelId channelId) throws IOException;
    void writeIcList(List list) throws IOException;
    void writeIg(Extension extension) throws IOException;
    void writeNullableFX(FileType fileType) throws IOException;
    void writeIgList(List list) throws IOException;
    void writeNullableUi(VersionedName versionedName) throws IOException;
    void writeNullableDh(Date2 date) throws IOException;
    void writeNullableSj(Address address) throws IOException;
    void writeVqList(List list) throws IOException;
    void writeDj(ServerExtension extension) throws IOException;
    void writeDjList(List list) throws IOException;
    void writeNullableCq(SwitchState switchState) throws IOException;
    void writeNullableVQ(ServerId serverName) throws IOException;
    void writeStringList(List list) throws IOException;
    void writeStringArray(String[] array) throws IOException;
    void writeStringMap(Map map) throws IOException;
    void writeNullableDf(CallConnection connection) throws IOException;
    void writeDfList(List list) throws IOException;
    void writeCList(List list) throws IOException;
    void writeNullableRm(LogicalTimestamp timestamp) throws IOException;
    void writeRmMap(Map map) throws IOException;
    void writeByteArray(byte[] bytes) throws IOException;
    void writeByteArrayLength(byte[] bytes, int length) throws IOException;
    void writeNullableLr(Link link) throws IOException;
    void writeLrArray(Link[] array) throws IOException;
    void writeSjArray(Address[] array) throws IOException;
    void writeSjList(List list) throws IOException;
    void writeQoList(List list) throws IOException;
    void writeFilteredMap(Map map, Namespace namespace) throws IOException;
    void writeNullableDL(Segment segment) throws IOException;
    void writeNullableUu(RewriteRule rule) throws IOException;
    void writeMapOfMaps(Map map) throws IOException;

    /* The names the serializers call, each joined to the writer of the same value type. */

    default void writeServerName(ServerId server) throws IOException { writeNullableVQ(server); }

    default void writeServer(ServerId server) throws IOException { writeNullableVQ(server); }

    default void writeVersion(ServerId server) throws IOException { writeNullableVQ(server); }

    default void writeCharacter(CallId c) throws IOException { writeNullableC(c); }

    default void writeFileType(FileType f) throws IOException { writeNullableFX(f); }

    default void writeFilter(FileType f) throws IOException { writeNullableFX(f); }

    default void writeDescriptor(ServerExtension e) throws IOException { writeDj(e); }

    default void writeSignature(Extension e) throws IOException { writeIg(e); }

    default void writeKey(CallerId id) throws IOException { writeNullableKE(id); }

    default void writeNode(CallType t) throws IOException { writeNQ(t); }

    default void writePolicy(CallStatus p) throws IOException { writeNullablePW(p); }

    default void writeResult(LogicalTimestamp t) throws IOException { writeNullableRm(t); }

    default void writeTimestamp(LogicalTimestamp t) throws IOException { writeNullableRm(t); }

    default void writeSet(Address a) throws IOException { writeNullableSj(a); }

    default void writeValue(Address a) throws IOException { writeNullableSj(a); }

    default void writeQuery(ConferenceRoomNumber room) throws IOException { writeNullableQo(room); }

    default void writeList(List addresses) throws IOException { writeSjList(addresses); }

    default void writeSlots(List addresses) throws IOException { writeSjList(addresses); }

    default void writeTagArray(Channel[] tags) throws IOException { writeTgArray(tags); }

    default void writeIndex(Map map, Namespace namespace) throws IOException { writeFilteredMap(map, namespace); }

    default void writeMapByKey(Map map) throws IOException { writeStringMap(map); }
}
