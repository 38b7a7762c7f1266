/*
 * Serializer for RosterAction at version 0: writeFields and readFields handle seven roster fields
 * after the superclass's fields, equalsFields compares them null-safely, and newEntity creates an
 * empty RosterAction.
 */
package server;

import java.io.IOException;

public class RosterActionSerializer extends Serializer<RosterAction> {

    static public final RosterActionSerializer INSTANCE = new RosterActionSerializer();

    public int getVersion() {
        return 0;
    }

    @Override
    public void readFields(RosterAction e, ObjectDataReader r, int version) throws IOException {
        // Superclass fields come first on both sides, and the order action, jid, groups, nickname,
        // subscription, groupName, ask must match writeFields exactly.
        super.readFields(e, r, version);
        e.action = r.readUTF();
        e.jid = r.readUTF();
        e.groups = r.readAddress();
        e.nickname = r.readUTF();
        e.subscription = r.readUTF();
        e.groupName = r.readUTF();
        e.ask = r.readUTF();
    }

    @Override
    public void writeFields(RosterAction e, ObjectDataWriter w) throws IOException {
        super.writeFields(e, w);
        w.writeUTF(e.action);
        w.writeUTF(e.jid);
        w.writeNullableAddress(e.groups);
        w.writeUTF(e.nickname);
        w.writeUTF(e.subscription);
        w.writeUTF(e.groupName);
        w.writeUTF(e.ask);
    }

    @Override
    protected boolean equalsFields(RosterAction a, Object b, boolean deep) {
        // The same reference is equal and a null on either side is not; the superclass comparison
        // runs before b is cast.
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (!super.equalsFields(a, b, deep)) return false;
        RosterAction x = (RosterAction)b;
        
        // Each field counts as equal when both are null or when equals holds; deep is passed only
        // to the superclass check.
        if (a.action == null) {
            if (x.action != null) return false;
        }
        else if (!a.action.equals(x.action)) return false;
        
        if (a.jid == null) {
            if (x.jid != null) return false;
        }
        else if (!a.jid.equals(x.jid)) return false;
        
        if (a.groups == null) {
            if (x.groups != null) return false;
        }
        else if (!a.groups.equals(x.groups)) return false;
        
        if (a.nickname == null) {
            if (x.nickname != null) return false;
        }
        else if (!a.nickname.equals(x.nickname)) return false;
        
        if (a.subscription == null) {
            if (x.subscription != null) return false;
        }
        else if (!a.subscription.equals(x.subscription)) return false;
        
        if (a.groupName == null) {
            if (x.groupName != null) return false;
        }
        else if (!a.groupName.equals(x.groupName)) return false;
        
        if (a.ask == null) {
            if (x.ask != null) return false;
        }
        else if (!a.ask.equals(x.ask)) return false;
        
        return true;
    }

    @Override
    public RosterAction newEntity() {
        return new RosterAction();
    }

    @Override
    public String getName() {
        return "RosterAction";
    }
}
