/*
 * Turns a RosterStore into its binary body and back, and compares two stores field by field. After
 * the base fields come the attribute map, an item count with that many id/content-type/bytes
 * triples, and then the dead ids as a string array. readFields rebuilds the store through addItem
 * and addDeadId, so the store's own bookkeeping runs for each entry.
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Serializer of RosterStore, type name "UserData": the addressing, the attributes, the items and
 * the dead ids.
 */
public class Category extends NotifyMessage<RosterStore> {

    public static final Category DEFAULT = new Category();

    @Override
    public void readFields(HtEvent x, ObjectDataReader in, int version) throws IOException {
        super.readFields(x, in, version);
        RosterStore store = (RosterStore) x;
        store.attributes = in.readStringMap();
        // This is the count written by writeFields; a store with two items gives 2, followed by
        // two triples.
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            store.addItem(new DataItem(in.readUTF(), in.readUTF(), in.readByteArray()));
        }
        String[] dead = in.readStringArray();
        // A null dead-id array yields no dead ids instead of throwing.
        for (int i = 0; dead != null && i < dead.length; i++) {
            store.addDeadId(dead[i]);
        }
    }

    @Override
    public void writeFields(HtEvent x, ObjectDataWriter out) throws IOException {
        super.writeFields(x, out);
        RosterStore store = (RosterStore) x;
        out.writeStringMap(store.attributes);
        // Items go out in the map's value iteration order, and readFields adds them back in that
        // order.
        Map items = store.getItems();
        out.writeInt(items.size());
        for (Iterator it = items.values().iterator(); it.hasNext();) {
            DataItem item = (DataItem) it.next();
            out.writeUTF(item.id);
            out.writeUTF(item.contentType);
            out.writeByteArray(item.content);
        }
        out.writeStringArray((String[]) store.getDeadIds().toArray(new String[0]));
    }

    @Override
    protected boolean equalFields(HtEvent x, Object other, boolean strict) {
        RosterStore a = (RosterStore) x;
        RosterStore b = (RosterStore) other;
        return super.equalFields(x, other, strict) && equalOrNull(a.attributes, b.attributes)
                && a.getItems().equals(b.getItems()) && a.getDeadIds().equals(b.getDeadIds());
    }

    @Override
    public HtEvent newInstance() {
        return new RosterStore();
    }

    @Override
    public String getTypeName() {
        return "UserData";
    }
}
