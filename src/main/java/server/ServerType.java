/*
 * Serializes ServerInfo in binary form on top of the PairSerializer base fields. writeServer
 * writes the base fields, then the properties as a flagged string map, then the flagged server id,
 * and readServer reads them back in that same order. The HtEvent overrides cast to ServerInfo and
 * delegate to these methods, so any other event type throws ClassCastException. INSTANCE is the
 * shared instance.
 */
package server;

import java.io.IOException;

public class ServerType extends PairSerializer
{
    public static final ServerType INSTANCE;

    public void readServer(final ServerInfo info, final ObjectDataReader reader, final int revision) throws IOException
    {
        // The revision is handed to the base class only; these two fields are read the same way
        // for every revision.
        super.readFields(info, reader, revision);
        // reader.readMapByKey has to consume the layout writeStringMap produces: a flag, a count,
        // then flagged key and value strings.
        info.properties = reader.readMapByKey();
        info.serverId = reader.readServerName();
    }
    
    public void writeServer(final ServerInfo info, final ObjectDataWriter out) throws IOException
    {
        super.writeFields(info, out);
        out.writeStringMap(info.properties);
        out.writeNullableServerId(info.serverId);
    }
    
    protected boolean serverEquals(final ServerInfo x, final Object that, final boolean includeDiffs)
    {
        if (x == that) {
            return true;
        }
        if (x == null || that == null) {
            return false;
        }
        // Base fields are compared first, so the ServerInfo-specific checks run only when the
        // shared fields already match.
        if (!super.equalsFields(x, that, includeDiffs)) {
            return false;
        }
        final ServerInfo y = (ServerInfo)that;
        // Null equals null for properties and serverId; otherwise equals decides, so two maps with
        // the same entries match whatever their order.
        if (x.properties == null) {
            if (y.properties != null) {
                return false;
            }
        }
        else if (!x.properties.equals(y.properties)) {
            return false;
        }
        if (x.serverId == null) {
            if (y.serverId != null) {
                return false;
            }
        }
        else if (!x.serverId.equals(y.serverId)) {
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
    public ServerInfo create() {
        return new ServerInfo();
    }
    
    @Override
    public String describe() {
        return "Server";
    }
    
    @Override
    protected boolean equalsFields(final HtEvent e, final Object t, final boolean includeDiffs) {
        return this.serverEquals((ServerInfo)e, t, includeDiffs);
    }
    
    @Override
    public void writeFields(final HtEvent e, final ObjectDataWriter out) throws IOException {
        this.writeServer((ServerInfo)e, out);
    }
    
    @Override
    public void readFields(final HtEvent e, final ObjectDataReader in, final int revision) throws IOException {
        this.readServer((ServerInfo)e, in, revision);
    }
    
    static {
        INSTANCE = new ServerType();
    }
}
