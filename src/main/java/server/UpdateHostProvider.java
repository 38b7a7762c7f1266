/*
 * DNS request for the update hosts. It asks for HTTPS service records without preferring a service
 * lookup, and it falls back to two fixed default servers on different ports. On resolution it
 * stores the server set on the checker and releases the waiting latch.
 */
package server;

import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;

class UpdateHostProvider implements DnsRequest {

    final CountDownLatch latch;
    final UpdateChecker owner;

    UpdateHostProvider(UpdateChecker owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public String getHost() {
        return "vendor.example";
    }

    @Override
    public boolean preferServiceLookup() {
        return false;
    }

    @Override
    public void onResolved(DnsServerSet discovery) {
        // The hosts are stored before countDown, so a thread returning from await on the latch
        // sees them.
        this.owner.hosts = discovery;
        this.latch.countDown();
    }

    @Override
    public ServiceRecordType getPrimaryRecordType() {
        return null;
    }

    @Override
    public ServiceRecordType[] getRecordTypes() {
        return new ServiceRecordType[] {
                ServiceRecordType.HTTPS
        };
    }

    @Override
    public HostEntry[] getDefaultServers() throws UnknownHostException {
        return new HostEntry[] {
                new HostEntry("updates.vendor.example", 443), new HostEntry("updates.vendor.example", 8080)
        };
    }

}
