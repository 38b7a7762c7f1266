/*
 * DNS request that resolves a server's name to a client endpoint and asks the connection manager
 * to connect there. If resolution is not used, it falls back to the server name on port 5222.
 */
package server;

import java.net.UnknownHostException;

class ServerConnectionTarget implements DnsRequest
{
    @Override
    public String getHost()
    {
        return server.server.serverName;
    }

    @Override
    public boolean preferServiceLookup()
    {
        return false;
    }

    @Override
    public void onResolved(DnsServerSet servers)
    {
        // Only the first resolved entry is used. An empty set throws NoSuchElementException.
        HostEntry entry = (HostEntry) servers.iterator().next();
        int port = entry.getPort();
        // the server-to-server port is replaced by the client port
        if(port == 5269)
            port = 5222;
        // The original hostName and the callback are passed through unchanged.
        manager.connect(server, hostName, entry.getHost(), port, callback);
    }

    @Override
    public ServiceRecordType getPrimaryRecordType()
    {
        return ServiceRecordType.XMPP_CLIENT;
    }

    @Override
    public ServiceRecordType[] getRecordTypes()
    {
        // Client records are listed before the JABBER records.
        return new ServiceRecordType[]{ServiceRecordType.XMPP_CLIENT,ServiceRecordType.JABBER};
    }

    @Override
    public HostEntry[] getDefaultServers()
            throws UnknownHostException
    {
        HostEntry entries[] = {
                new HostEntry(server.server.serverName, 5222)
        };
        return entries;
    }

    final Address server;
    final String hostName;
    final Listener callback;
    final ConnectionManager manager;

    ServerConnectionTarget(ConnectionManager manager, Address server, String hostName, Listener callback)
    {
        this.manager = manager;
        this.server = server;
        this.hostName = hostName;
        this.callback = callback;
    }
}
