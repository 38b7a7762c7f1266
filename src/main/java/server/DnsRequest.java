package server;

import java.net.UnknownHostException;

/**
 * A lookup handed to DnsResolver: the domain, which SRV services to ask for, the servers to use
 * when none is found, and where the result goes.
 */
public interface DnsRequest {

    String getHost();

    /**
     * true also looks up the domain's own addresses.
     */
    boolean preferServiceLookup();

    ServiceRecordType getPrimaryRecordType();

    ServiceRecordType[] getRecordTypes();

    HostEntry[] getDefaultServers() throws UnknownHostException;

    void onResolved(DnsServerSet servers);
}
