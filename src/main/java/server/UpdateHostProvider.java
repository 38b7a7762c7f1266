package server;

import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;

class UpdateHostProvider implements ServiceLookup {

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
    public boolean isSecure() {
        return false;
    }

    @Override
    public void onHostsResolved(DnsServerSet discovery) {
        this.owner.hosts = discovery;
        // Counts down only after hosts is set, so a thread waiting on the latch sees the resolved
        // set.
        this.latch.countDown();
    }

    @Override
    public ServiceRecordType getPreferredType() {
        return null;
    }

    @Override
    public ServiceRecordType[] getTypes() {
        return new ServiceRecordType[] {
                ServiceRecordType.HTTPS
        };
    }

    @Override
    public HostEntry[] getServers() throws UnknownHostException {
        // Servers are returned in this order: port 443 first, then 8080.
        return new HostEntry[] {
                new HostEntry("updates.vendor.example", 443), new HostEntry("updates.vendor.example", 8080)
        };
    }

}
