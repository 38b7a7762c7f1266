/*
 * Roster of user records kept in a map keyed by Address, belonging to one server id. getOrCreate
 * adds records on first use, find builds the address from the owner and the given string, and
 * findByName scans the records for an extension number. The timestamp and dirty fields are public
 * and are not touched by any method here.
 */
package server;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.ixtanex.hudserver.troubleshooter.ConsoleLogger;

public class UserList {
    final Map entries = new HashMap();
    public long listTimestamp;
    public long sourceTimestamp;
    public boolean dirty;
    public long lastActivity;
    private final ServerId owner;

    public UserList(ServerId owner) {
        this.owner = owner;
    }

    public UserRecord getOrCreate(Address jid) {
        // A missing record is created and stored, so each address maps to one record and repeat
        // calls return the same one.
        UserRecord result = (UserRecord) this.entries.get(jid);
        if (result == null) {
            result = new UserRecord(jid, this.owner);
            this.entries.put(jid, result);
        }
        return result;
    }

    public UserRecord find(String jid) {
        return (UserRecord) this.entries.get(Address.create(this.owner, jid, null));
    }

    public UserRecord findByName(String name) {
        // A null or empty name returns null without scanning the records.
        if (ObjectUtils.isEmpty(name)) {
            return null;
        }
        // A linear scan; when several records share the number, whichever the map yields first is
        // returned.
        for (UserRecord value : (Collection<UserRecord>) this.entries.values()) {
            if (value.extension != null && ObjectUtils.equals(name, value.extension.number)) {
                return value;
            }
        }
        return null;
    }

    public int size() {
        return this.entries.size();
    }

    public boolean validate(ConsoleLogger log) {
        boolean result = true;
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            boolean valid = ((Address) entry.getKey()).isNormalized();
            if (!valid) {
                log.printResult("invalid jid \"" + entry.getKey() + "\"", false);
            }
            // The non-short-circuit & lets every record validate and log its own problems even
            // after an earlier one has failed.
            result = result & valid & ((UserRecord) entry.getValue()).validate(log);
        }
        if (!result) {
            log.printResult("Extra spaces found in the user list", false);
        }
        return result;
    }
}
