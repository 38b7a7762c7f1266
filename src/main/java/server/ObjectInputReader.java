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
        return this.in.readBoolean();
    }

    public boolean isAtEnd() {
        try {
            return this.in.available() <= 0;
        } catch (IOException e) {
            return true;
        }
    }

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
        return this.in.readLine();
    }

    /** The string after its null flag, as BinaryStreamWriter.writeUTF writes it. */
    public String readUTF() throws IOException {
        return isNull() ? null : this.in.readUTF();
    }

    public String readNamedString(final String label) throws IOException {
        return readUTF();
    }

    public CallConnection readDocument() throws IOException {
        return isNull() ? null : CallConnection.read(this);
    }

    public FileType readFilter() throws IOException {
        return isNull() ? null : FileType.readFrom(this);
    }

    public AppIdentifier readSchema() throws IOException {
        return (AppIdentifier) readFilter();
    }

    public ServerExtension readDescriptor() throws IOException {
        return (ServerExtension) readFilter();
    }

    public Extension readSignature() throws IOException {
        return (Extension) readFilter();
    }

    public Segment readSegment() throws IOException {
        return (Segment) readFilter();
    }

    public ConferenceRoomNumber readQuery() throws IOException {
        return isNull() ? null : ConferenceRoomNumber.readFrom(this);
    }

    public CallStatus readPayload() throws IOException {
        return isNull() ? null : CallStatus.readFrom(this);
    }

    public CallStatus readPolicy() throws IOException {
        return readPayload();
    }

    public CallType readNode() throws IOException {
        return CallType.read(this);
    }

    public CallType readRecord() throws IOException {
        return CallType.read(this);
    }

    public CallerId readKey() throws IOException {
        return isNull() ? null : CallerId.read(this);
    }

    public CallId readCharacter() throws IOException {
        return isNull() ? null : CallId.read(this);
    }

    public QualifiedName readOverview() throws IOException {
        return isNull() ? null : QualifiedName.readFrom(this);
    }

    public Channel readEntry() throws IOException {
        return isNull() ? null : Channel.read(this);
    }

    public ChannelId readIdentity() throws IOException {
        return isNull() ? null : ChannelId.read(this);
    }

    public Unit readUnit() throws IOException {
        return isNull() ? null : Unit.read(this);
    }

    public Timestamp readDate() throws IOException {
        return isNull() ? null : Timestamp.read(this);
    }

    public Address readSet() throws IOException {
        return isNull() ? null : Address.read(this);
    }

    public SwitchState readCondition() throws IOException {
        return isNull() ? null : SwitchState.read(this);
    }

    public ServerId readVersion() throws IOException {
        return isNull() ? null : ServerId.read(this);
    }

    public LogicalTimestamp readResult() throws IOException {
        return isNull() ? null : LogicalTimestamp.read(this);
    }

    public MessageDirection readSample() throws IOException {
        return isNull() ? null : MessageDirection.read(this);
    }

    public Link readLink() throws IOException {
        return isNull() ? null : Link.read(this);
    }

    public RewriteRule readTimer() throws IOException {
        return isNull() ? null : RewriteRule.readRule(this);
    }

    public byte[] readBytes() throws IOException {
        if (isNull()) {
            return null;
        }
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
            array[i] = readUTF();
        }
        return array;
    }

    /** Elements carry no null flag of their own (BinaryStreamWriter.writeChannelArray). */
    public Channel[] readTagArray() throws IOException {
        if (isNull()) {
            return null;
        }
        final Channel[] array = new Channel[this.in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = Channel.read(this);
        }
        return array;
    }

    public Link[] readLinks() throws IOException {
        if (isNull()) {
            return null;
        }
        final Link[] array = new Link[this.in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = readLink();
        }
        return array;
    }

    public Address[] readSets() throws IOException {
        if (isNull()) {
            return null;
        }
        final Address[] array = new Address[this.in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = readSet();
        }
        return array;
    }

    private interface Item {
        Object read() throws IOException;
    }

    /** Flag, count, then each item as the list writer of that type wrote it. */
    private List readList(final Item item) throws IOException {
        if (isNull()) {
            return null;
        }
        final int n = this.in.readInt();
        final List list = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            list.add(item.read());
        }
        return list;
    }

    public List readList() throws IOException {
        return readList(this::readOverview);
    }

    public List readItems() throws IOException {
        return readList(this::readIdentity);
    }

    public List readNames() throws IOException {
        return readList(this::readVersion);
    }

    public List readValues() throws IOException {
        return readList(this::readSignature);
    }

    /** Items written by the stream's own writeUTF, without null flags (writeStringList). */
    public List readTags() throws IOException {
        return readList(this.in::readUTF);
    }

    public List readSizes() throws IOException {
        return readList(this::readDescriptor);
    }

    public List readBatch() throws IOException {
        return readList(this::readDocument);
    }

    public List readSlots() throws IOException {
        return readList(this::readSet);
    }

    public List readQueue() throws IOException {
        return readList(this::readQuery);
    }

    public List readFlags() throws IOException {
        return readList(this::readCharacter);
    }

    private Map readMap(final Item value) throws IOException {
        if (isNull()) {
            return null;
        }
        final int n = this.in.readInt();
        final Map map = new HashMap();
        for (int i = 0; i < n; i++) {
            final String key = readUTF();
            map.put(key, value.read());
        }
        return map;
    }

    public Map readMap() throws IOException {
        return readMap(this::readUTF);
    }

    public Map readMapByKey() throws IOException {
        return readMap(this::readUTF);
    }

    public Map readTable() throws IOException {
        return readMap(this::readResult);
    }

    public Map readIndex() throws IOException {
        return readMap(() -> PermissionRecord.read(this));
    }
}
