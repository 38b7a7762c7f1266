/*
 * Reads and writes a ServerListPacket. The parent serializer handles the base fields and this one
 * adds the server list after them. Equality checks the base fields first, then compares the two
 * server lists with equalOrNull.
 */
package server;

import java.io.IOException;

/**
 * Serializer for ServerListPacket under type name "ServerList" and version 0. The body holds the
 * base fields, then the list of servers.
 */
public class ServerListSerializer extends PairSerializer {

    public static final ServerListSerializer INSTANCE = new ServerListSerializer();

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ServerListPacket create() {
        return new ServerListPacket();
    }

    @Override
    public String describe() {
        return "ServerList";
    }

    @Override
    public void readFields(HtEvent e, ObjectDataReader in, int version) throws IOException {
        // The base fields come first in the stream, so super must run before the list is read.
        // writeFields keeps that same order.
        super.readFields(e, in, version);
        ((ServerListPacket) e).servers = in.readServerIdList();
    }

    @Override
    public void writeFields(HtEvent e, ObjectDataWriter out) throws IOException {
        super.writeFields(e, out);
        out.writeServerIdList(((ServerListPacket) e).servers);
    }

    @Override
    protected boolean equalsFields(HtEvent e, Object o, boolean strict) {
        return super.equalsFields(e, o, strict)
                && equalOrNull(((ServerListPacket) e).servers, ((ServerListPacket) o).servers);
    }
}
