/*
 * Each untyped entry point casts to RoomEvent and passes on down to a typed hook, so a subclass
 * overrides only the hook. Each hook calls the NotifyMessage base before it touches originator.
 * That keeps readRoom and writeRoom in the same field order.
 */
package server;

import java.io.IOException;

/**
 * Serializer base of the RoomEvents. Its subclasses name the hooks readRoom (reading),
 * writeRoom (writing), equalsRoom, createRoom and getName; the HtEvent entry points lead to
 * them. The body holds the base fields, then the originator.
 */
public abstract class RoomSerializer<T extends RoomEvent> extends NotifyMessage<T> {

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        readFields((RoomEvent) x, in, version);
    }

    public void readFields(RoomEvent x, ObjectDataReader in, int version) throws IOException {
        readRoom((T) x, in, version);
    }

    public void readRoom(T x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        // originator is read right after the base fields, matching the order in writeRoom.
        x.originator = in.readAddress();
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        writeFields((RoomEvent) x, out);
    }

    public void writeFields(RoomEvent x, ObjectDataWriter out) throws IOException {
        writeRoom((T) x, out);
    }

    public void writeRoom(T x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        // The nullable writer lets an event without an originator still be written.
        out.writeNullableAddress(x.originator);
    }

    @Override
    protected boolean equalsFields(HtEvent x, Object other, boolean deep) {
        return equalsFields((RoomEvent) x, other, deep);
    }

    protected boolean equalsFields(RoomEvent x, Object other, boolean deep) {
        return equalsRoom((T) x, other, deep);
    }

    protected boolean equalsRoom(T x, Object other, boolean deep) {
        // other is cast to RoomEvent only after the base comparison succeeds.
        return super.equalFields(x, other, deep) && equalOrNull(x.originator, ((RoomEvent) other).originator);
    }

    @Override
    public HtEvent newInstance() {
        return createRoom();
    }

    public abstract T createRoom();

    @Override
    public String getTypeName() {
        // The type name goes through describe, so a subclass that overrides describe also changes
        // the name it is registered under.
        return describe();
    }

    @Override
    public String describe() {
        return getName();
    }

    public abstract String getName();
}
