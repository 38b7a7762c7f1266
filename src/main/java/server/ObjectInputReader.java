/*
 * Reads the binary object stream from an InputStream through a DataInputStream: the DataInput
 * methods pass straight through, while the domain readers first read a boolean null flag and then
 * hand this reader to the type's static read method for the body. Lists, arrays and maps add an
 * int count after the flag and read each element through a supplied reader. Each call consumes
 * bytes where the previous one stopped, so calls must follow the order in which the values were
 * written.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what BinaryStreamWriter writes: each nullable value is preceded by a flag that is true
 * for null, lists and arrays by a count, and readUTF by its own null flag.
 */
public class ObjectInputReader implements ObjectDataReader {

    private final DataInputStream in;

    public ObjectInputReader(final InputStream stream) {
        this.in = new DataInputStream(stream);
    }

    /** True when the flag read says the value is null. */
    private boolean isNull() throws IOException {
        // DataInputStream.readBoolean reads one byte and treats any nonzero byte as true, so a
        // value body follows only after a zero byte.
        return this.in.readBoolean();
    }

    public boolean isAtEnd() {
        try {
            // available() counts the bytes readable without blocking, so on a network stream 0 can
            // mean no data yet rather than the end; an IOException is also taken as the end.
            return this.in.available() <= 0;
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Nothing to release here, since no char buffer is held.
     */
    public void releaseCharBuffer() {
    }

    public void readFully(final byte[] b) throws IOException {
        this.in.readFully(b);
    }

    public void readFully(final byte[] b, final int off, final int len) throws IOException {
        this.in.readFully(b, off, len);
    }

    public int skipBytes(final int n) throws IOException {
        return this.in.skipBytes(n);
    }

    public boolean readBoolean() throws IOException {
        return this.in.readBoolean();
    }

    public byte readByte() throws IOException {
        return this.in.readByte();
    }

    public int readUnsignedByte() throws IOException {
        return this.in.readUnsignedByte();
    }

    public short readShort() throws IOException {
        return this.in.readShort();
    }

    public int readUnsignedShort() throws IOException {
        return this.in.readUnsignedShort();
    }

    public char readChar() throws IOException {
        return this.in.readChar();
    }

    public int readInt() throws IOException {
        return this.in.readInt();
    }

    public long readLong() throws IOException {
        return this.in.readLong();
    }

    public float readFloat() throws IOException {
        return this.in.readFloat();
    }

    public double readDouble() throws IOException {
        return this.in.readDouble();
    }

    @SuppressWarnings("deprecation")
    public String readLine() throws IOException {
        // The deprecated DataInputStream.readLine maps each byte to one char, so text outside
        // Latin-1 comes back garbled.
        return this.in.readLine();
    }

    /** The string after its null flag, as BinaryStreamWriter.writeUTF writes it. */
    public String readUTF() throws IOException {
        // Unlike the raw DataInput readUTF, this consumes a null flag first; strings written
        // without that flag must be read with in.readUTF instead, as readStringList does.
        return isNull() ? null : this.in.readUTF();
    }

    public String readNamedString(final String label) throws IOException {
        return readUTF();
    }

    public CallConnection readConnection() throws IOException {
        return isNull() ? null : CallConnection.read(this);
    }

    public FileType readFileType() throws IOException {
        return isNull() ? null : FileType.readFrom(this);
    }

    public AppIdentifier readAppIdentifier() throws IOException {
        // Several readers share readFileType: the flag and body go through FileType.readFrom, and
        // the result is cast to the requested type, which throws ClassCastException if the stream
        // holds a different kind.
        return (AppIdentifier) readFileType();
    }

    public ServerExtension readServerExtension() throws IOException {
        return (ServerExtension) readFileType();
    }

    public Extension readExtension() throws IOException {
        return (Extension) readFileType();
    }

    public Segment readSegment() throws IOException {
        return (Segment) readFileType();
    }

    public ConferenceRoomNumber readRoomNumber() throws IOException {
        return isNull() ? null : ConferenceRoomNumber.readFrom(this);
    }

    public CallStatus readCallStatus() throws IOException {
        return isNull() ? null : CallStatus.readFrom(this);
    }

    public CallStatus readStatus() throws IOException {
        return readCallStatus();
    }

    public CallType readCallType() throws IOException {
        // No null flag here, so the stream must hold a call type at this point; readType reads the
        // same way.
        return CallType.read(this);
    }

    public CallType readType() throws IOException {
        return CallType.read(this);
    }

    public CallerId readCallerId() throws IOException {
        return isNull() ? null : CallerId.read(this);
    }

    public CallId readCallId() throws IOException {
        return isNull() ? null : CallId.read(this);
    }

    public QualifiedName readQualifiedName() throws IOException {
        return isNull() ? null : QualifiedName.readFrom(this);
    }

    public Channel readChannel() throws IOException {
        return isNull() ? null : Channel.read(this);
    }

    public ChannelId readChannelId() throws IOException {
        return isNull() ? null : ChannelId.read(this);
    }

    public Unit readUnit() throws IOException {
        return isNull() ? null : Unit.read(this);
    }

    public Timestamp readDate() throws IOException {
        return isNull() ? null : Timestamp.read(this);
    }

    public Address readAddress() throws IOException {
        return isNull() ? null : Address.read(this);
    }

    public SwitchState readSwitchState() throws IOException {
        return isNull() ? null : SwitchState.read(this);
    }

    public ServerId readServerName() throws IOException {
        return isNull() ? null : ServerId.read(this);
    }

    public LogicalTimestamp readTimestamp() throws IOException {
        return isNull() ? null : LogicalTimestamp.read(this);
    }

    public MessageDirection readDirection() throws IOException {
        return isNull() ? null : MessageDirection.read(this);
    }

    public Link readLink() throws IOException {
        return isNull() ? null : Link.read(this);
    }

    public RewriteRule readRule() throws IOException {
        return isNull() ? null : RewriteRule.readRule(this);
    }

    public byte[] readByteArray() throws IOException {
        if (isNull()) {
            return null;
        }
        // The count is a 4-byte int read before the bytes; a negative count makes the array
        // allocation throw NegativeArraySizeException.
        final byte[] bytes = new byte[this.in.readInt()];
        this.in.readFully(bytes);
        return bytes;
    }

    public String[] readStringArray() throws IOException {
        if (isNull()) {
            return null;
        }
        final String[] array = new String[this.in.readInt()];
        for (int i = 0; i < array.length; i++) {
            // Each element has its own null flag through readUTF, so the array can contain null
            // entries.
            array[i] = readUTF();
        }
        return array;
    }

    /** Elements carry no null flag of their own (BinaryStreamWriter.writeChannelArray). */
    public Channel[] readChannelArray() throws IOException {
        if (isNull()) {
            return null;
        }
        final Channel[] array = new Channel[this.in.readInt()];
        for (int i = 0; i < array.length; i++) {
            // Unlike readLinkArray and readAddressArray below, which read a flag before each
            // element.
            array[i] = Channel.read(this);
        }
        return array;
    }

    public Link[] readLinkArray() throws IOException {
        if (isNull()) {
            return null;
        }
        final Link[] array = new Link[this.in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = readLink();
        }
        return array;
    }

    public Address[] readAddressArray() throws IOException {
        if (isNull()) {
            return null;
        }
        final Address[] array = new Address[this.in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = readAddress();
        }
        return array;
    }

    /**
     * Reads one element or map value, so readList and readMap can share the flag and count
     * handling for every element type.
     */
    private interface Item {
        Object read() throws IOException;
    }

    /** Flag, count, then each item as the list writer of that type wrote it. */
    private List readList(final Item item) throws IOException {
        if (isNull()) {
            return null;
        }
        final int n = this.in.readInt();
        // Presized with n; a negative count makes ArrayList throw IllegalArgumentException.
        final List list = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            list.add(item.read());
        }
        return list;
    }

    public List readQualifiedNameList() throws IOException {
        // Each element keeps the null flag of readQualifiedName, so lists may hold nulls; the same
        // holds for the other list readers except readStringList.
        return readList(this::readQualifiedName);
    }

    public List readChannelIdList() throws IOException {
        return readList(this::readChannelId);
    }

    public List readServerIdList() throws IOException {
        return readList(this::readServerName);
    }

    public List readExtensionList() throws IOException {
        return readList(this::readExtension);
    }

    /** Items written by the stream's own writeUTF, without null flags (writeStringList). */
    public List readStringList() throws IOException {
        return readList(this.in::readUTF);
    }

    public List readServerExtensionList() throws IOException {
        return readList(this::readServerExtension);
    }

    public List readConnectionList() throws IOException {
        return readList(this::readConnection);
    }

    public List readAddressList() throws IOException {
        return readList(this::readAddress);
    }

    public List readRoomNumberList() throws IOException {
        return readList(this::readRoomNumber);
    }

    public List readCallIdList() throws IOException {
        return readList(this::readCallId);
    }

    private Map readMap(final Item value) throws IOException {
        if (isNull()) {
            return null;
        }
        final int n = this.in.readInt();
        final Map map = new HashMap();
        for (int i = 0; i < n; i++) {
            // Keys go through the flagged readUTF, so a null key is possible; a repeated key
            // replaces the earlier value while n still counts both, leaving the map smaller than
            // n.
            final String key = readUTF();
            map.put(key, value.read());
        }
        return map;
    }

    public Map readStringMap() throws IOException {
        // readStringMap and readMapByKey read the same layout: string keys and flagged string
        // values.
        return readMap(this::readUTF);
    }

    public Map readMapByKey() throws IOException {
        return readMap(this::readUTF);
    }

    public Map readTimestampMap() throws IOException {
        return readMap(this::readTimestamp);
    }

    public Map readPermissionMap() throws IOException {
        // Permission values carry no null flag; PermissionRecord.read reads each body directly.
        return readMap(() -> PermissionRecord.read(this));
    }
}
