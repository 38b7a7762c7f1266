/*
 * Serializes ServerLogins in binary form on top of the PairSerializer base fields. writeUserList
 * writes the base fields, a flagged timestamp, a flagged string list whose items are unflagged UTF
 * strings, and a flagged server id, and readUserList reads them back in the same order. The
 * HtEvent overrides cast to ServerLogins and delegate, so any other event type throws
 * ClassCastException.
 */
package server;

import java.io.IOException;

public class UserListType extends PairSerializer
{
    public static final UserListType INSTANCE;

    public void readUserList(final ServerLogins o, final ObjectDataReader reader, final int revision) throws IOException
    {
        // The revision reaches only the base class; the three fields here are read the same way
        // for every revision.
        super.readFields(o, reader, revision);
        o.ts = reader.readTimestamp();
        o.logins = reader.readStringList();
        o.server = reader.readServerName();
    }
    
    public void writeUserList(final ServerLogins o, final ObjectDataWriter out) throws IOException
    {
        super.writeFields(o, out);
        out.writeNullableTimestamp(o.ts);
        // The list items get no flag of their own, so reader.readStringList must read a count
        // followed by plain UTF strings.
        out.writeStringList(o.logins);
        out.writeNullableServerId(o.server);
    }
    
    protected boolean userListEquals(final ServerLogins x, final Object that, final boolean includeDiffs)
    {
        if (x == that) {
            return true;
        }
        if (x == null || that == null) {
            return false;
        }
        // Base fields are compared first, so the login-specific checks run only when the shared
        // fields already match.
        if (!super.equalsFields(x, that, includeDiffs)) {
            return false;
        }
        final ServerLogins y = (ServerLogins)that;
        // In each of the three checks a null field equals only a null field; the login lists are
        // compared through equalOrNull from the base class.
        if (x.ts == null) {
            if (y.ts != null) {
                return false;
            }
        }
        else if (!x.ts.equals(y.ts)) {
            return false;
        }
        if (x.logins == null) {
            if (y.logins != null) {
                return false;
            }
        }
        else if (!equalOrNull(x.logins, y.logins)) {
            return false;
        }
        if (x.server == null) {
            if (y.server != null) {
                return false;
            }
        }
        else if (!x.server.equals(y.server)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int getVersion() {
        // Version 0 is what this serializer reports to its callers.
        return 0;
    }
    
    @Override
    public ServerLogins create() {
        return new ServerLogins();
    }
    
    @Override
    public String describe() {
        return "UserList";
    }
    
    @Override
    protected boolean equalsFields(final HtEvent e, final Object t, final boolean includeDiffs) {
        return this.userListEquals((ServerLogins)e, t, includeDiffs);
    }
    
    @Override
    public void writeFields(final HtEvent e, final ObjectDataWriter out) throws IOException {
        this.writeUserList((ServerLogins)e, out);
    }
    
    @Override
    public void readFields(final HtEvent e, final ObjectDataReader in, final int revision) throws IOException {
        this.readUserList((ServerLogins)e, in, revision);
    }
    
    static {
        INSTANCE = new UserListType();
    }
}
