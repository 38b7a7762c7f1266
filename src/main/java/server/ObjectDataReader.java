/*
 * Interface for reading typed application values from a stream, one method per kind of value:
 * connections, calls, channels, extensions, addresses, timestamps, links, rules, and maps, lists
 * or arrays of these. Every read except isAtEnd declares IOException. Two pairs share a return
 * type: readCallStatus and readStatus both give CallStatus, and readCallType and readType both
 * give CallType. The lists and maps are raw types, so the compiler checks none of their element
 * types, and readNamedString alone takes an argument, a label.
 */
package server;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/// Reads typed values from a data stream.  Similar to ObjectInput.
public interface ObjectDataReader extends DataReader {

    boolean isAtEnd();

    CallConnection readConnection() throws IOException;

    FileType readFileType() throws IOException;

    AppIdentifier readAppIdentifier() throws IOException;

    CallStatus readCallStatus() throws IOException;

    CallerId readCallerId() throws IOException;

    CallId readCallId() throws IOException;

    CallStatus readStatus() throws IOException;

    CallType readCallType() throws IOException;

    QualifiedName readQualifiedName() throws IOException;

    List readQualifiedNameList() throws IOException;

    Channel readChannel() throws IOException;

    CallType readType() throws IOException;

    ConferenceRoomNumber readRoomNumber() throws IOException;

    ChannelId readChannelId() throws IOException;

    List readChannelIdList() throws IOException;

    Extension readExtension() throws IOException;

    List readServerIdList() throws IOException;

    Unit readUnit() throws IOException;

    Timestamp readDate() throws IOException;

    Address readAddress() throws IOException;

    ServerExtension readServerExtension() throws IOException;

    List readExtensionList() throws IOException;

    SwitchState readSwitchState() throws IOException;

    ServerId readServerName() throws IOException;

    List readStringList() throws IOException;

    String[] readStringArray() throws IOException;

    String readNamedString(String label) throws IOException;

    Channel[] readChannelArray() throws IOException;

    List readServerExtensionList() throws IOException;

    List readConnectionList() throws IOException;

    Map readMapByKey() throws IOException;

    LogicalTimestamp readTimestamp() throws IOException;

    MessageDirection readDirection() throws IOException;

    Map readStringMap() throws IOException;

    byte[] readByteArray() throws IOException;

    Link readLink() throws IOException;

    Address[] readAddressArray() throws IOException;

    List readAddressList() throws IOException;

    List readRoomNumberList() throws IOException;

    Link[] readLinkArray() throws IOException;

    List readCallIdList() throws IOException;

    Map readPermissionMap() throws IOException;

    Segment readSegment() throws IOException;

    Map readTimestampMap() throws IOException;

    RewriteRule readRule() throws IOException;
}
