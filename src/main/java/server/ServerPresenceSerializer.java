/*
 * Reads and writes a ServerPresence. After the parent's fields come the server name as a UTF
 * string, then a count of statuses, then each status name followed by its list of user addresses.
 * Read and write must walk these steps in the same order. Read builds a new map and replaces
 * serverUsers with it.
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serializer of ServerPresence, type name "ServerPresence": the addressing, the server, then each
 * status with its users.
 */
public class ServerPresenceSerializer extends NotifyMessage<ServerPresence> {

    public static final ServerPresenceSerializer INSTANCE = new ServerPresenceSerializer();

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        ServerPresence p = (ServerPresence) x;
        String server = in.readUTF();
        // A null string becomes a null server instead of going to ServerId.forName. This matches
        // writeFields, which writes null when there is no server.
        p.server = server == null ? null : ServerId.forName(server);
        // The count comes from the stream. With zero, the loop is skipped and serverUsers becomes
        // an empty map. A repeated status name keeps only the last list read for it.
        int n = in.readInt();
        Map users = new HashMap();
        for (int i = 0; i < n; i++) {
            String status = in.readUTF();
            users.put(status, in.readAddressList());
        }
        p.serverUsers = users;
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        ServerPresence p = (ServerPresence) x;
        out.writeUTF(p.server == null ? null : p.server.toString());
        // The count goes before the entries so readFields knows how many status and list pairs
        // follow. A null serverUsers throws here.
        out.writeInt(p.serverUsers.size());
        for (Iterator it = p.serverUsers.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            out.writeUTF((String) entry.getKey());
            out.writeAddressList((List) entry.getValue());
        }
    }

    @Override
    protected boolean equalFields(HtEvent x, Object other, boolean strict) {
        ServerPresence a = (ServerPresence) x;
        ServerPresence b = (ServerPresence) other;
        // Map.equals ignores entry order, so the same statuses written in a different order still
        // compare equal.
        return super.equalFields(x, other, strict) && equalOrNull(a.server, b.server)
                && a.serverUsers.equals(b.serverUsers);
    }

    @Override
    public HtEvent newInstance() {
        return new ServerPresence();
    }

    @Override
    public String getTypeName() {
        return "ServerPresence";
    }
}
