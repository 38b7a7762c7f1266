/*
 * Serializes values and object graphs onto a DataOutputStream that wraps the caller's stream, in
 * big-endian DataOutput form. Nearly every nullable or composite value starts with a one-byte
 * boolean flag, 1 for null and 0 for present, and a null value writes nothing after its flag.
 * Object types write their own bodies through callbacks such as writeTo, writeBody, write or
 * writeRule, which are handed this writer, so nested values reuse the same methods. Lists, arrays
 * and maps add a four-byte int count after the flag, then the elements in iteration order. A
 * reader must consume the fields in exactly the order they are written here.
 */
package server;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes values to a data stream. Nullable values are preceded by a flag
 * that is true when the value is null.
 */
public class BinaryStreamWriter implements ObjectDataWriter
{
    /**
     * Wraps the stream passed to the constructor; no method here closes it, and flush forwards to
     * it.
     */
    private final DataOutputStream out;

    public BinaryStreamWriter(final OutputStream stream)
    {
        this.out = new DataOutputStream(stream);
    }

    @Override
    public void flush() throws IOException
    {
        // Pushes any bytes held by the DataOutputStream through to the caller's stream.
        this.out.flush();
    }

    @Override
    public void write(final byte[] bytes) throws IOException
    {
        this.out.write(bytes);
    }

    @Override
    public void write(final byte[] bytes, final int offset, final int length) throws IOException
    {
        this.out.write(bytes, offset, length);
    }

    @Override
    public void write(final int i) throws IOException
    {
        // Only the low eight bits of i are written.
        this.out.write(i);
    }

    @Override
    public void writeAppIdentifier(final AppIdentifier identifier) throws IOException
    {
        // Casts to FileType and writes it as a nullable FileType, so a non-null identifier that is
        // not a FileType throws ClassCastException before any byte is written.
        writeNullableFileType((FileType)identifier);
    }

    @Override
    public void writeBoolean(final boolean v) throws IOException
    {
        this.out.writeBoolean(v);
    }

    @Override
    public void writeByte(final int v) throws IOException
    {
        this.out.writeByte(v);
    }

    @Override
    public void writeBytes(final String s) throws IOException
    {
        // Writes only the low byte of each char, with no length and no null flag, so a reader must
        // learn the length some other way.
        this.out.writeBytes(s);
    }

    @Override
    public void writeNullableCallStatus(final CallStatus state) throws IOException
    {
        if (state == null)
        {
            // Here, as in every nullable writer below, null costs a single byte 1; a present value
            // gets a 0 byte followed by its own body.
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // The status writes its own fields back through this writer, so its nested values use
            // the same flag rules.
            state.writeTo(this);
        }
    }

    @Override
    public void writeNullableCallerId(final CallerId callerId) throws IOException
    {
        if (callerId == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            callerId.writeTo(this);
        }
    }

    @Override
    public void writeNullableCallId(final CallId character) throws IOException
    {
        if (character == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            character.writeTo(this);
        }
    }

    @Override
    public void writeNullableStatus(final CallStatus priority) throws IOException
    {
        // Gives the same bytes as writeNullableCallStatus for the same value: a flag, then the
        // status's writeTo body.
        if (priority == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            priority.writeTo(this);
        }
    }

    @Override
    public void writeChannelArray(final Channel[] array) throws IOException
    {
        if (array == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // The element count follows the flag; an empty array is just flag 0 and int 0.
            this.out.writeInt(array.length);
            for (final Channel item : array)
            {
                // Elements carry no null flag of their own and are written by each channel's
                // writeTo, so a null element throws NullPointerException after the flag and count
                // are already out.
                item.writeTo(this);
            }
        }
    }

    @Override
    public void writeCallType(final CallType callType) throws IOException
    {
        // No null flag is written here; the call type's writeTo writes the whole value, and
        // writeType below produces the same bytes.
        callType.writeTo(this);
    }

    @Override
    public void writeNullableQualifiedName(final QualifiedName name) throws IOException
    {
        if (name == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            name.writeTo(this);
        }
    }

    @Override
    public void writeQualifiedNameList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            // Each element gets its own null flag through writeNullableQualifiedName, so [a, null]
            // becomes flag 0, int 2, flag 0 plus a's body, then flag 1.
            for (final QualifiedName item : (List<QualifiedName>) list)
            {
                this.writeNullableQualifiedName(item);
            }
        }
    }

    @Override
    public void writeNullableChannel(final Channel channel) throws IOException
    {
        if (channel == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            channel.writeTo(this);
        }
    }

    @Override
    public void writeType(final CallType callType) throws IOException
    {
        callType.writeTo(this);
    }

    @Override
    public void writeChar(final int v) throws IOException
    {
        // Two bytes, high byte first, from the low 16 bits of v.
        this.out.writeChar(v);
    }

    @Override
    public void writeChars(final String s) throws IOException
    {
        // Two bytes per char, with no length prefix and no null flag.
        this.out.writeChars(s);
    }

    @Override
    public void writeNullableRoomNumber(final ConferenceRoomNumber room) throws IOException
    {
        if (room == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // Room numbers write their body with writeBody, not writeTo, after the flag.
            room.writeBody(this);
        }
    }

    @Override
    public void writeNullableDirection(final MessageDirection direction) throws IOException
    {
        if (direction == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            direction.writeTo(this);
        }
    }

    @Override
    public void writeNullableChannelId(final ChannelId channelId) throws IOException
    {
        if (channelId == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            channelId.writeTo(this);
        }
    }

    @Override
    public void writeChannelIdList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final ChannelId item : (List<ChannelId>) list)
            {
                // Each id carries its own flag, so null elements are allowed.
                this.writeNullableChannelId(item);
            }
        }
    }

    @Override
    public void writeDouble(final double v) throws IOException
    {
        // Eight bytes holding the bits from Double.doubleToLongBits.
        this.out.writeDouble(v);
    }

    @Override
    public void writeExtension(final Extension extension) throws IOException
    {
        // Encoded as a nullable FileType, the form FileType.readFrom reads back.
        writeNullableFileType(extension);
    }

    @Override
    public void writeNullableFileType(final FileType fileType) throws IOException
    {
        if (fileType == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // writeAppIdentifier, writeExtension and writeServerExtension all reduce to this
            // layout, so they are read back the same way.
            fileType.writeTo(this);
        }
    }

    @Override
    public void writeExtensionList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final Extension item : (List<Extension>) list)
            {
                // Each element goes through writeExtension, so it carries its own null flag.
                this.writeExtension(item);
            }
        }
    }

    @Override
    public void writeNullableVersionedName(final VersionedName versionedName) throws IOException
    {
        if (versionedName == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            versionedName.writeTo(this);
        }
    }

    @Override
    public void writeFloat(final float v) throws IOException
    {
        // Four bytes holding the bits from Float.floatToIntBits.
        this.out.writeFloat(v);
    }

    @Override
    public void writeNullableDate(final Timestamp date) throws IOException
    {
        if (date == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // The timestamp body comes from its own writeTo after the flag.
            date.writeTo(this);
        }
    }

    @Override
    public void writeInt(final int v) throws IOException
    {
        this.out.writeInt(v);
    }

    @Override
    public void writeNullableAddress(final Address address) throws IOException
    {
        if (address == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            address.writeTo(this);
        }
    }

    @Override
    public void writeServerIdList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final ServerId item : (List<ServerId>) list)
            {
                // Each server id carries its own flag.
                this.writeNullableServerId(item);
            }
        }
    }

    /**
     * Alias of writeNullableAddress; the bytes are identical.
     */
    public void writeAddressDirect(final Address address) throws IOException
    {
        this.writeNullableAddress(address);
    }

    /**
     * Alias of writeAddressList; the bytes are identical.
     */
    public void writeAddressListDirect(final List list) throws IOException
    {
        writeAddressList(list);
    }

    @Override
    public void writeLong(final long v) throws IOException
    {
        // Eight bytes, high byte first.
        this.out.writeLong(v);
    }

    @Override
    public void writeServerExtension(final ServerExtension extension) throws IOException
    {
        // Same encoding as writeAppIdentifier: a nullable FileType, with ClassCastException for any other
        // non-null type.
        writeNullableFileType((FileType)extension);
    }

    @Override
    public void writeServerExtensionList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final ServerExtension item : (List<ServerExtension>) list)
            {
                // Each element is cast to FileType inside writeServerExtension, so a non-FileType
                // element throws ClassCastException after the earlier elements are already
                // written.
                this.writeServerExtension(item);
            }
        }
    }

    @Override
    public void writeNullableSwitchState(final SwitchState switchState) throws IOException
    {
        if (switchState == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            switchState.writeTo(this);
        }
    }

    @Override
    public void writeNullableServerId(final ServerId serverName) throws IOException
    {
        if (serverName == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            serverName.writeTo(this);
        }
    }

    @Override
    public void writeShort(final int v) throws IOException
    {
        // Only the low 16 bits of v are written.
        this.out.writeShort(v);
    }

    @Override
    public void writeStringList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final String item : (List<String>) list)
            {
                // Items go straight to DataOutputStream.writeUTF with no per-item null flag,
                // unlike writeStringArray, which uses this class's flagged writeUTF.
                this.out.writeUTF(item);
            }
        }
    }

    @Override
    public void writeStringArray(final String[] array) throws IOException
    {
        if (array == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(array.length);
            for (final String item : array)
            {
                // Uses the flagged writeUTF below, so each element costs one extra byte and may be
                // null.
                this.writeUTF(item);
            }
        }
    }

    @Override
    public void writeStringMap(final Map map) throws IOException
    {
        if (map == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(map.size());
            // Keys and values both use the flagged writeUTF, and entries follow the map's own
            // iteration order, which a HashMap does not fix.
            for (final Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet())
            {
                this.writeUTF(entry.getKey());
                this.writeUTF(entry.getValue());
            }
        }
    }

    @Override
    public void writeUTF(final String s) throws IOException
    {
        // Adds a null flag in front of the plain DataOutput form: "ab" becomes 0, then length 2 as
        // two bytes, then 'a' and 'b', five bytes in all. A string whose modified UTF-8 form is
        // longer than 65535 bytes makes DataOutputStream throw UTFDataFormatException after the
        // flag byte is out.
        if (s == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeUTF(s);
        }
    }

    @Override
    public void writeNullableConnection(final CallConnection connection) throws IOException
    {
        if (connection == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            connection.writeTo(this);
        }
    }

    @Override
    public void writeConnectionList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final CallConnection item : (List<CallConnection>) list)
            {
                // Each connection carries its own flag.
                this.writeNullableConnection(item);
            }
        }
    }

    @Override
    public void writeCallIdList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final CallId item : (List<CallId>) list)
            {
                // Each call id carries its own flag.
                this.writeNullableCallId(item);
            }
        }
    }

    @Override
    public void writeNullableTimestamp(final LogicalTimestamp timestamp) throws IOException
    {
        if (timestamp == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // Timestamps write their body through write rather than writeTo.
            timestamp.write(this);
        }
    }

    @Override
    public void writeTimestampMap(final Map map) throws IOException
    {
        if (map == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(map.size());
            // Each key is a flagged string and each value a flagged timestamp, so null values are
            // allowed.
            for (final Map.Entry<String, LogicalTimestamp> entry : (Set<Map.Entry<String, LogicalTimestamp>>) map.entrySet())
            {
                this.writeUTF(entry.getKey());
                this.writeNullableTimestamp(entry.getValue());
            }
        }
    }

    @Override
    public void writeByteArray(final byte[] bytes) throws IOException
    {
        if (bytes == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // The length, then the raw bytes; an empty array gives flag 0 and int 0 with nothing
            // after.
            this.out.writeInt(bytes.length);
            this.out.write(bytes);
        }
    }

    /**
     * Writes the flag, then length, then the first length bytes of the array, so length must lie
     * between 0 and bytes.length; for a 10-byte array and length 4 the output is 1 + 4 + 4 = 9
     * bytes.
     */
    public void writeByteArrayLength(final byte[] bytes, final int length) throws IOException
    {
        if (bytes == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(length);
            this.out.write(bytes, 0, length);
        }
    }

    @Override
    public void writeNullableLink(final Link link) throws IOException
    {
        if (link == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            link.writeTo(this);
        }
    }

    @Override
    public void writeLinkArray(final Link[] array) throws IOException
    {
        if (array == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(array.length);
            for (final Link item : array)
            {
                // Each link carries its own flag.
                this.writeNullableLink(item);
            }
        }
    }

    @Override
    public void writeAddressArray(final Address[] array) throws IOException
    {
        if (array == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(array.length);
            for (final Address item : array)
            {
                // Each address carries its own flag.
                this.writeNullableAddress(item);
            }
        }
    }

    @Override
    public void writeAddressList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final Address item : (List<Address>) list)
            {
                this.writeNullableAddress(item);
            }
        }
    }

    @Override
    public void writeRoomNumberList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final ConferenceRoomNumber item : (List<ConferenceRoomNumber>) list)
            {
                this.writeNullableRoomNumber(item);
            }
        }
    }

    @Override
    public void writeFilteredMap(final Map map, final Namespace namespace) throws IOException
    {
        if (map == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // count the entries that will be sent before writing them
            int length = 0;
            // The first pass only counts, because the int count must precede the entries;
            // shouldSend has to give the same answer in both passes, or the count and the entries
            // disagree and a reader falls out of step.
            for (final Map.Entry<String, PermissionRecord> entry : (Set<Map.Entry<String, PermissionRecord>>) map.entrySet())
            {
                if (entry.getValue().shouldSend(namespace))
                {
                    ++length;
                }
            }
            this.out.writeInt(length);
            for (final Map.Entry<String, PermissionRecord> entry : (Set<Map.Entry<String, PermissionRecord>>) map.entrySet())
            {
                if (entry.getValue().shouldSend(namespace))
                {
                    this.writeUTF(entry.getKey());
                    // After its flagged key, the record writes its own body for the given
                    // namespace.
                    entry.getValue().write(this, namespace);
                }
            }
        }
    }

    @Override
    public void writeNullableSegment(final Segment segment) throws IOException
    {
        if (segment == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            segment.writeTo(this);
        }
    }

    @Override
    public void writeNullableRule(final RewriteRule rule) throws IOException
    {
        if (rule == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            // Rules write their body through writeRule.
            rule.writeRule(this);
        }
    }

    @Override
    public void writeMapOfMaps(final Map map) throws IOException
    {
        if (map == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(map.size());
            for (final Map.Entry<String, Map> entry : (Set<Map.Entry<String, Map>>) map.entrySet())
            {
                this.writeUTF(entry.getKey());
                // Three levels: each outer entry is a flagged string key plus a nested map, whose
                // entries are an enum name plus a list of nullable rules, and every level has its
                // own flag and count.
                this.writeNestedMap(entry.getValue());
            }
        }
    }

    public void writeNestedMap(final Map map) throws IOException
    {
        if (map == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(map.size());
            for (final Map.Entry<TranslationDirection, List> entry : (Set<Map.Entry<TranslationDirection, List>>) map.entrySet())
            {
                // Keys are written as the enum constant's name, so renaming a TranslationDirection
                // constant changes the bytes.
                this.writeUTF(entry.getKey().name());
                writeRuleList(entry.getValue());
            }
        }
    }

    private void writeRuleList(final List list) throws IOException
    {
        if (list == null)
        {
            this.out.writeBoolean(true);
        }
        else
        {
            this.out.writeBoolean(false);
            this.out.writeInt(list.size());
            for (final RewriteRule item : (List<RewriteRule>) list)
            {
                // Each rule carries its own flag.
                this.writeNullableRule(item);
            }
        }
    }
}
